/*
 * Asks for external storage read and write access together and, after a refusal, shows a dialog
 * whose explanation follows the StorageReason chosen by the caller. PermissionHelper runs the
 * request and hands refusals to permissionsMissing, which offers a fresh request while the system
 * can still prompt, or a jump to the app's settings once it cannot. Cancel reports
 * onPermissionsDenied through the caller's Callback.
 */
package de.belnoza.util.permissions;

import android.Manifest;
import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import de.belnoza.services.permissions.PermissionService;
import de.belnoza.belnoza.R;
import de.belnoza.util.Permission;

import java.util.ArrayList;

import unnamed.Lazy;

public class ExternalStoragePermissionHelper extends PermissionHelper {

    private final StorageReason storageReason;
    /**
     * Kept here for getString, apart from the base class's own reference.
     */
    private final Activity activity;

    public ExternalStoragePermissionHelper(Activity activity, StorageReason reason, Lazy<PermissionService> permissionService) {
        // Both permissions must be granted for onPermissionGranted to fire.
        super(activity, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionService);
        this.activity = activity;
        this.storageReason = reason;
    }

    public enum StorageReason {
        PICTURES,
        PASS
    }

    @Override
    protected void permissionsMissing(ArrayList<String> missing, ArrayList<String> permDenied, Callback callback) {
        final Permission perm = Permission.STORAGE;

        AlertDialog.Builder dialog = this.getPermissionDialog();
        dialog.setTitle(R.string.permission_required);

        String message = null;
        switch (storageReason) {
            case PICTURES:
                message = activity.getString(R.string.permission_message_reason_save_pictures);
                break;

            case PASS:
                message = activity.getString(R.string.permission_message_reason_import_pass);
                break;
        }

        // The branch is chosen by permDenied alone.
        if (permDenied.isEmpty()) {
            // simple dialog explaining why the permission is needed
            // and that the user can hit "re-request" in order to get the system permission dialog again
            dialog.setMessage(message);
            dialog.setPositiveButton(R.string.permission_rerequest_button, (dialog1, which) -> requestPermissions(callback));
        } else {
            // dialog that will explain which permissions are needed
            // and send the user to system settings so he can change permission settings there

            message += "\n" + String.format(this.getActivity().getString(R.string.permission_settings_explanation), this.getActivity().getString(perm.getNameRes()));
            // The reason text now carries the settings hint, built from the explanation resource
            // and the storage permission's display name.
            dialog.setMessage(message);
            dialog.setPositiveButton(R.string.permission_open_settings_button, (dialog12, which) -> showPermissionSettings(perm));
        }

        dialog.setNegativeButton(android.R.string.cancel, (dialog13, which) -> callback.onPermissionsDenied());

        dialog.show();
    }

    @Override
    protected int getPermissionRequestCode() {
        // 702 keeps storage results apart from camera and location results.
        return PERMISSION_REQUEST_STORAGE;
    }
}
