/*
 * Asks for fine and coarse location together and, after a refusal, shows an explanation dialog
 * picked by the LocationReason given at construction. It can be built from an Activity or from a
 * Fragment; in the Fragment case PermissionHelper issues the request through the fragment, so the
 * result comes back to it. The dialog offers a new request while the system may still prompt and
 * otherwise links to the app's settings, with Cancel reporting onPermissionsDenied.
 */
package de.belnoza.util.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import de.belnoza.services.permissions.PermissionService;
import de.belnoza.belnoza.R;
import de.belnoza.util.Permission;

import java.util.ArrayList;

import unnamed.Lazy;

public class LocationPermissionHelper extends PermissionHelper {

    /**
     * Public and static, so it can be passed to the static checkPermissionsGranted without an
     * instance; every entry must be granted for that check to pass.
     */
    public static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private final LocationReason locationReason;
    private final Context ctx;

    public enum LocationReason {
        CARD_ASSISTANT,
        NEARBY_OFFERS,
        STORE_LOCATION,
        SIGNUP_LOCATION
    }

    public LocationPermissionHelper(Activity activity, LocationReason locationReason, Lazy<PermissionService> permissionService) {
        super(activity, LOCATION_PERMISSIONS, permissionService);
        this.locationReason = locationReason;
        ctx = activity.getApplicationContext();
    }

    public LocationPermissionHelper(Fragment fragment, LocationReason locationReason, Lazy<PermissionService> permissionService) {
        super(fragment, LOCATION_PERMISSIONS, permissionService);
        this.locationReason = locationReason;
        // Reads the fragment's activity right away, so the fragment must already be attached or
        // this throws NullPointerException.
        ctx = fragment.getActivity().getApplicationContext();
    }

    @Override
    protected void permissionsMissing(final ArrayList<String> missing, ArrayList<String> permDenied, final Callback callback) {
        final Permission perm = Permission.LOCATION;

        AlertDialog.Builder dialog = this.getPermissionDialog();
        dialog.setTitle(R.string.permission_required);

        dialog.setTitle(R.string.permission_required);
        String message = "";
        // One explanation string per LocationReason; a null locationReason would throw
        // NullPointerException at this switch.
        switch (locationReason) {
            case CARD_ASSISTANT:
                message = ctx.getString(R.string.card_assistant_permission_explanation);
                break;
            case NEARBY_OFFERS:
                message = ctx.getString(R.string.nearby_offers_location_explanation);
                break;
            case STORE_LOCATION:
                message = ctx.getString(R.string.location_permission_explanation_store_finder);
                break;
            case SIGNUP_LOCATION:
                message = ctx.getString(R.string.location_permission_signup_text);
                break;
        }

        if (permDenied.isEmpty()) {
            // simple dialog explaining why the permission is needed
            // and that the user can hit "re-request" in order to get the system permission dialog again
            dialog.setMessage(message);
            // Asking again reuses the same Callback, so the outcome of the second prompt reaches
            // the original caller.
            dialog.setPositiveButton(R.string.permission_rerequest_button, (dialog1, which) -> requestPermissions(callback));
        } else {
            // dialog that will explain which permissions are needed
            // and send the user to system settings so he can change permission settings there

            message += "\n" + String.format(this.getActivity().getString(R.string.permission_settings_explanation), this.getActivity().getString(perm.getNameRes()));
            dialog.setMessage(message);
            // showPermissionSettings opens this app's details page in system settings, where the
            // user can grant location by hand.
            dialog.setPositiveButton(R.string.permission_open_settings_button, (dialog12, which) -> showPermissionSettings(perm));
        }

        dialog.setNegativeButton(android.R.string.cancel, (dialog13, which) -> callback.onPermissionsDenied());

        dialog.show();
    }

    @Override
    public int getPermissionRequestCode() {
        // Public here, unlike the protected base declaration; 703 separates location results from
        // those of the other helpers.
        return PERMISSION_REQUEST_LOCATION;
    }

}
