/*
 * Reacts to the return from a notification permission request for RenviZaActivity by checking
 * whether the GENERAL channel is enabled. If it is not, it shows either a settings dialog or a
 * rationale dialog. The Unit result carries no data, so the outcome comes from the notification
 * service and the rationale state.
 */
package migration.wall;

import android.os.Build;

import app.notification.NotificationChannel2;
import app.notifications.CardRepository;
import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaActivity;
import dialogs.PermissionsKt;
import app.logging.Logger2;

public final class NotificationPermissionListener implements androidx.activity.result.ActivityResultCallback<kotlin.Unit> {
    public final RenviZaActivity activity;

    public NotificationPermissionListener(RenviZaActivity renviZaActivity) {
        this.activity = renviZaActivity;
    }

    @Override
    public final void onActivityResult(kotlin.Unit unit) {
        RenviZaActivity activity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        CardRepository notificationService = activity.notificationService;
        if (notificationService == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("notificationService");
            throw null;
        }
        // Granted means the GENERAL channel is enabled; the permission itself is not checked.
        boolean granted = notificationService.isChannelEnabled(NotificationChannel2.GENERAL);
        // Below API 33 this flag stays true, so a disabled channel there always leads to the
        // rationale dialog.
        boolean shouldShowRationale = true;
        // The runtime notification permission only exists from API 33 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            shouldShowRationale = PermissionsKt.shouldShowRationale(activity, "android.permission.POST_NOTIFICATIONS");
        }
        Logger2.log("RenviZaActivity::onPushNotificationSettingsPermissionRequestResult granted: " + granted + ", permanentlyDenied: " + shouldShowRationale);
        if (granted) {
            Logger2.log("RenviZaActivity: push notification permission granted");
        } else if (!shouldShowRationale) {
            PermissionsKt.showSettingsDialog(activity, 2131886966, new ActivityActionCallback(0, activity), PushDeniedLoggerAltThree.INSTANCE);
        } else {
            PermissionsKt.showRationaleDialog(activity, 2131886966, 2131887193, new PushPermissionRequester(activity), PushDeniedLoggerAltFour.INSTANCE);
        }
    }
}
