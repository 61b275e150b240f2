/*
 * Once a camera permission settings request returns, this callback checks again whether the logo
 * activity holds the CAMERA permission. It logs that flag with the rationale flag, then calls the
 * activity's granted or denied handler to match. The incoming result is cast to Unit and otherwise
 * ignored.
 */
package app.cards.listeners;

import app.core.kotlin.Intrinsics;
import de.belnoza.ui.cards.edit.CustomStoreLogoActivity;
import dialogs.PermissionsKt;

public final class CameraPermissionResultListener implements callback.ResultCallback {
    public final CustomStoreLogoActivity activity;

    public CameraPermissionResultListener(CustomStoreLogoActivity customStoreLogoActivity) {
        this.activity = customStoreLogoActivity;
    }

    @Override
    public final void onResult(Object obj) {
        types.Unit unit = (types.Unit) obj;
        int unset = CustomStoreLogoActivity.UNSET;
        CustomStoreLogoActivity customStoreLogoActivity = this.activity;
        Intrinsics.checkParameterNotNull(customStoreLogoActivity, "this$0");
        // The permission is read live here rather than taken from the callback result, so a grant
        // made in system settings is seen.
        boolean loading = PermissionsKt.hasPermission(customStoreLogoActivity, "android.permission.CAMERA");
        logging.Logger2.log(text.LogFormatter.format("CustomStoreLogoActivity::onCameraPermissionSystemSettingsRequestResult granted: ", ", permanentlyDenied: ", loading, PermissionsKt.shouldShowRationale(customStoreLogoActivity, "android.permission.CAMERA")));
        if (loading) {
            customStoreLogoActivity.handleCameraPermissionGranted();
        } else {
            customStoreLogoActivity.handleCameraPermissionDenied();
        }
    }
}
