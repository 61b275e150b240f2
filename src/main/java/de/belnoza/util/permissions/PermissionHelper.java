/*
 * Base for runtime permission requests: it asks the system for a fixed set of permissions,
 * receives the result, and either reports success or passes the refusals to a subclass that
 * explains them. requestPermissions stores the caller's Callback and starts the system request
 * through the Fragment if there is one, otherwise through the Activity, tagged with the subclass's
 * request code. The host must forward onRequestPermissionsResult here; that method notifies the
 * PermissionService, then matches the request code and either calls onPermissionGranted or splits
 * the refused permissions into missing and permanently denied before calling permissionsMissing.
 */
package de.belnoza.util.permissions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import de.belnoza.services.permissions.PermissionService;
import de.belnoza.belnoza.R;
import de.belnoza.util.Permission;

import java.util.ArrayList;

import unnamed.DiagnosticLog;
import unnamed.Lazy;

public abstract class PermissionHelper {

    /**
     * One code per helper type, so when a host forwards results to several helpers, only the
     * matching one acts.
     */
    public static final int PERMISSION_REQUEST_CAMERA = 701;
    public static final int PERMISSION_REQUEST_STORAGE = 702;
    public static final int PERMISSION_REQUEST_LOCATION = 703;
    public static final int PERMISSION_REQUEST_ACCOUNTS = 704;

    private Fragment fragment;
    private final Activity activity;
    private final String[] permissions;
    /**
     * Set by requestPermissions and read when the result arrives; null means no request was made
     * through this instance.
     */
    private Callback callback;
    private final Lazy<PermissionService> permissionService;

    public PermissionHelper(Activity activity, String[] permissions, Lazy<PermissionService> permissionService) {
        this.permissions = permissions;
        this.activity = activity;
        this.permissionService = permissionService;
    }

    public PermissionHelper(Fragment fragment, String[] permissions, Lazy<PermissionService> permissionService) {
        this.permissions = permissions;
        this.fragment = fragment;
        // May be null when the fragment is not attached yet; getActivity then asks the fragment
        // again later.
        this.activity = fragment.getActivity();
        this.permissionService = permissionService;
    }

    public interface Callback {
        void onPermissionGranted();

        void onPermissionsDenied();
    }

    /**
     * Convenience wrapper around {@link #checkPermissionsGranted()}.
     */
    public boolean checkPermission() {
        return checkPermissionsGranted();
    }

    /**
     * Checks if all permissions required by this instance are granted or not
     *
     * @return <tt>true</tt> if all permissions are granted, <tt>false</tt> otherwise
     */
    public boolean checkPermissionsGranted() {
        // Uses the host activity as context, so it throws NullPointerException if neither an
        // activity nor a fragment is available.
        return checkPermissionsGranted(getActivity(), permissions);
    }

    /**
     * Generic check for permissions
     *
     * @return <tt>true</tt> if all permissions are granted or <tt>false</tt> otherwise
     */
    public static boolean checkPermissionsGranted(Context ctx, String[] permissions) {
        DiagnosticLog.verbose("Going to check " + permissions.length + " permissions.");
        for (String perm : permissions) {
            DiagnosticLog.verbose("Checking permission: " + perm);
            // Stops at the first permission not granted; an empty array counts as granted.
            if (ContextCompat.checkSelfPermission(ctx, perm) != PackageManager.PERMISSION_GRANTED) {
                DiagnosticLog.warn(perm + " denied");
                return false;
            }
        }

        DiagnosticLog.debug("Permissions granted!");
        return true;
    }

    protected Activity getActivity() {
        if (activity != null) {
            return activity;
        } else {
            if (fragment == null) {
                throw new NullPointerException("PermissionHelper detached from activity context");
            } else {
                // Helpers built from a fragment whose activity was null at construction look up
                // the current host here on every call.
                return fragment.getActivity();
            }
        }
    }

    protected AlertDialog.Builder getPermissionDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setIcon(R.mipmap.ic_launcher_round);
        // Not cancelable, so back presses and outside taps cannot close it and the user must press
        // a button.
        dialog.setCancelable(false);
        return dialog;
    }

    public boolean isRequestPending() {
        // Stays true from the first requestPermissions call on, as callback is assigned only
        // there.
        return callback != null;
    }

    /**
     * This method has to be called by your {@link Fragment} or {@link Activity}'s
     * {@code onRequestPermissionsResult(int, String[], int[])} in order for the
     * helper to work
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Runs before any check, so the service hears about changes even for results meant for
        // other helpers or when no request is pending.
        pokePermissionService();

        DiagnosticLog.debug("PermissionHelper.onRequestPermissionsResult(" + requestCode + ")");
        // Without a prior requestPermissions call on this instance there is no callback to report to.
        if (this.callback == null) {
            DiagnosticLog.debug("no pending request");
            return;
        }

        // Results with another request code, or an empty result array from an interrupted request,
        // are ignored.
        if (requestCode == getPermissionRequestCode() && grantResults.length > 0) {
            // permissions here is the parameter, the list the system reports, not this helper's
            // own field.
            if (grantResults.length == permissions.length && allGranted(grantResults)) {
                callback.onPermissionGranted();
            } else {
                final ArrayList<String> permissionsMissing = new ArrayList<>();
                final ArrayList<String> permissionsPermanentlyDenied = new ArrayList<>();
                // Relies on grantResults being parallel to permissions, as the platform delivers
                // them.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        String missingPerm = permissions[i];
                        DiagnosticLog.error("Permission " + missingPerm + " not granted");
                        permissionsMissing.add(missingPerm);
                        // After a denial, no rationale prompt means the system will not ask again,
                        // so the permission counts as permanently denied.
                        if (!getActivity().shouldShowRequestPermissionRationale(missingPerm)) {
                            permissionsPermanentlyDenied.add(missingPerm);
                        }
                    }
                }

                DiagnosticLog.debug(permissionsMissing.size() + " not granted");
                DiagnosticLog.debug(permissionsPermanentlyDenied.size() + " permanently denied");

                // The subclass shows its dialog; callback stays set, so a re-request from that
                // dialog reports to the same caller.
                permissionsMissing(permissionsMissing, permissionsPermanentlyDenied, callback);
            }
        } else {
            DiagnosticLog.debug("not my request code");
        }
    }

    private static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sends all three change notifications every time, whatever permissions this result covered.
     */
    private void pokePermissionService() {
        permissionService.get().onCameraPermissionChanged();
        permissionService.get().onStoragePermissionChanged();
        permissionService.get().onLocationPermissionChanged();
    }

    protected abstract void permissionsMissing(ArrayList<String> missing, ArrayList<String> permDenied, Callback callback);

    protected abstract int getPermissionRequestCode();

    /**
     * The callback must be stored before the request so onRequestPermissionsResult has a caller to
     * report to.
     */
    public void requestPermissions(Callback callback) {
        this.callback = callback;

        // Requesting through the fragment routes the result to the fragment's
        // onRequestPermissionsResult, which must forward it here.
        if (fragment != null) {
            fragment.requestPermissions(permissions, getPermissionRequestCode());
        } else {
            ActivityCompat.requestPermissions(getActivity(), permissions, getPermissionRequestCode());
        }
    }

    protected void showPermissionSettings(Permission permission) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Targets this app's own details page by its package name.
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        getActivity().startActivity(intent);
    }
}
