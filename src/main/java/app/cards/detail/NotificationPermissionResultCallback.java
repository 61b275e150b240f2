/*
 * Handles the return from a notification-permission request on the card detail screen. It reads
 * whether POST_NOTIFICATIONS is held and whether a rationale should be shown, then logs both. It
 * dispatches a permission-hint event when the permission is held and otherwise asks the view model
 * to show the permission request.
 */
package app.cards.detail;

import analytics.events.PermissionHintShownEventV2;
import app.core.kotlin.Intrinsics;
import app.core.lang.Unit;
import app.logging.Logger2;
import app.mapping.PermissionRequestTrigger;
import app.result.ResultCallback;
import app.text.LogFormatter;
import dialogs.PermissionsKt;
import de.belnoza.ui.cards.detail.CardDetailActivity;

public final class NotificationPermissionResultCallback implements ResultCallback {

    public final CardDetailActivity activity;

    public NotificationPermissionResultCallback(CardDetailActivity cardDetailActivity) {
        this.activity = cardDetailActivity;
    }

    @Override
    public final void onResult(Object result) {
        // The cast only checks the result type; a result that is not a Unit throws
        // ClassCastException before anything else runs.
        Unit unit = (Unit) result;

        int defaultFlags = CardDetailActivity.DEFAULT_FLAGS;
        CardDetailActivity cardDetailActivity = this.activity;
        Intrinsics.checkNotNullParameter(cardDetailActivity, "this$0");
        boolean granted = PermissionsKt.hasPermission(cardDetailActivity, "android.permission.POST_NOTIFICATIONS");
        // The flag logged as permanentlyDenied is the rationale answer itself and has no effect on
        // which branch runs.
        boolean permanentlyDenied = PermissionsKt.shouldShowRationale(cardDetailActivity, "android.permission.POST_NOTIFICATIONS");

        Logger2.debug(LogFormatter.format("CardDetailActivity::onNotificationPermissionRequestResult granted: ", ", permanentlyDenied: ", granted, permanentlyDenied));
        if(granted) {
            cardDetailActivity.getViewModel().analytics.get().dispatch(new PermissionHintShownEventV2(PermissionRequestTrigger.CARD_DETAIL_NOTIFICATION_PERMISSION_REQUEST));
        }
        else {
            cardDetailActivity.getViewModel().showNotificationPermissionRequest();
        }
    }
}
