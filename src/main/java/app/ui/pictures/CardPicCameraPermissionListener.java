/*
 * Handles the result of the camera-permission system-settings request for CardPicActivity. It
 * ignores the returned result object and checks the live camera permission again, logs that state,
 * and routes to the activity's granted or denied handler.
 */
package app.ui.pictures;

import de.belnoza.ui.cards.detail.pictures.CardPicActivity;
import dialogs.PermissionsKt;
import dl.C_2;
import logging.Logger;
import strings.LogFormatter;

public final class CardPicCameraPermissionListener implements k.a_2 {

    public final CardPicActivity activity;

    public CardPicCameraPermissionListener(CardPicActivity cardPicActivity) {
        this.activity = cardPicActivity;
    }

    @Override // k.a_2
    public final void b(Object obj) {
        C_2 result = (C_2) obj;
        int stable = CardPicActivity.stable;
        CardPicActivity this$0 = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        boolean hasPermission = PermissionsKt.hasPermission(this$0, "android.permission.CAMERA");
        // The log line is built from the two labels followed by the granted flag and the
        // shouldShowRationale value, in that order.
        Logger.log(LogFormatter.concat(
                "CardPicActivity::onCameraPermissionSystemSettingsRequestResult granted: ",
                ", permanentlyDenied: ",
                hasPermission,
                PermissionsKt.shouldShowRationale(this$0, "android.permission.CAMERA")));
        // Only the current permission state decides the branch, so returning from settings without
        // granting leads to onCameraPermissionDenied.
        if (hasPermission) {
            this$0.onCameraPermissionGranted();
        } else {
            this$0.onCameraPermissionDenied();
        }
    }
}
