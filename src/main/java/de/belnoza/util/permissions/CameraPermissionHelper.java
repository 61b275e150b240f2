/*
 * Asks for the camera permission and, when it is refused, explains the need in a dialog whose text
 * depends on the CameraReason given at construction. PermissionHelper drives the request and calls
 * permissionsMissing after a refusal; the dialog then either lets the user ask again or, if the
 * refusal is permanent, opens the app's system settings page. Cancel reports the refusal through
 * the caller's Callback.
 */
package de.belnoza.util.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import de.belnoza.services.permissions.PermissionService;
import de.belnoza.belnoza.R;
import de.belnoza.util.Permission;

import java.util.ArrayList;

import unnamed.Lazy;

public class CameraPermissionHelper extends PermissionHelper  {

    private final CameraReason cameraReason;

    public CameraPermissionHelper(Activity activity, CameraReason cameraReason, Lazy<PermissionService> permissionService) {
        super(activity, new String[] {Manifest.permission.CAMERA}, permissionService);
        // The application context is kept only for reading string resources.
        ctx = activity.getApplicationContext();
        this.cameraReason = cameraReason;
    }

    private final Context ctx;

    public enum CameraReason {
        BarcodeScanner,
        CardPhoto,
        StoreLogo
    }

    @Override
    protected void permissionsMissing(ArrayList<String> missing, ArrayList<String> permDenied, Callback callback) {

        final Permission perm = Permission.CAMERA;

        AlertDialog.Builder dialog = this.getPermissionDialog();
        dialog.setTitle(R.string.permission_required);

        String message = "";
        // Covers every CameraReason; a null cameraReason would throw NullPointerException at this
        // switch.
        switch (cameraReason) {
            case BarcodeScanner:
                message = ctx.getString(R.string.camera_permission_explanation_barcode);
                break;
            case CardPhoto:
                message = ctx.getString(R.string.camera_permission_explanation_cardpic);
                break;
            case StoreLogo:
                message = ctx.getString(R.string.camera_permission_explanation_storelogo);
                break;
        }

        // The dialog style depends only on permDenied, the permissions for which the system no
        // longer shows its own prompt.
        if (permDenied.isEmpty()) {
            // simple dialog explaining why the permission is needed
            // and that the user can hit "re-request" in order to get the system permission dialog again
            dialog.setMessage(message);
            dialog.setPositiveButton(R.string.permission_rerequest_button, (dialog1, which) -> requestPermissions(callback));
        } else {
            // dialog that will explain which permissions are needed
            // and send the user to system settings so he can change permission settings there

            message += "\n" + String.format(this.getActivity().getString(R.string.permission_settings_explanation), this.getActivity().getString(perm.getNameRes()));
            dialog.setMessage(message);
            dialog.setPositiveButton(R.string.permission_open_settings_button, (dialog12, which) -> showPermissionSettings(perm));
        }

        // The dialog cannot be dismissed any other way, so this button is the path to
        // onPermissionsDenied.
        dialog.setNegativeButton(android.R.string.cancel, (dialog13, which) -> callback.onPermissionsDenied());

        dialog.show();
    }

    @Override
    protected int getPermissionRequestCode() {
        // The distinct code 701 lets onRequestPermissionsResult ignore results meant for other
        // helpers.
        return PERMISSION_REQUEST_CAMERA;
    }
}
