/*
 * After a camera permission settings request returns, this callback checks whether ScannerActivity
 * now holds the CAMERA permission. It logs that flag with the rationale flag and calls the
 * activity's granted or denied handler to match. The Unit result itself is not used.
 */
package app.cards.listeners;

import app.core.kotlin.Intrinsics;
import de.belnoza.ui.cards.edit.ScannerActivity;
import dialogs.PermissionsKt;

public final class ScannerPermissionResultListener implements callback.ResultCallback {
    public final ScannerActivity activity;

    public ScannerPermissionResultListener(ScannerActivity scannerActivity) {
        this.activity = scannerActivity;
    }

    @Override
    public final void onResult(Object obj) {
        types.Unit unit = (types.Unit) obj;
        int unset = ScannerActivity.UNSET;
        ScannerActivity scannerActivity = this.activity;
        Intrinsics.checkParameterNotNull(scannerActivity, "this$0");
        // The permission is checked live, so a grant made in system settings is picked up here.
        boolean loading = PermissionsKt.hasPermission(scannerActivity, "android.permission.CAMERA");
        logging.Logger2.log(text.LogFormatter.format("ScannerActivity::onCameraPermissionSystemSettingsRequestResult granted: ", ", permanentlyDenied: ", loading, PermissionsKt.shouldShowRationale(scannerActivity, "android.permission.CAMERA")));
        if (loading) {
            scannerActivity.handleCameraPermissionGranted();
        } else {
            scannerActivity.handleCameraPermissionDenied();
        }
    }
}
