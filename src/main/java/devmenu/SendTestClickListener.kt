package devmenu

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.notification.NotificationChannel2
import app.notification.RemoteNotification
import de.belnoza.belnoza.feature.dev.ui.DevNotificationsActivity
import kotlinx.coroutines.launch

/** Posts a test notification on the general channel through the app's notification service. */
class SendTestClickListener(private val activity: DevNotificationsActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // The suspending call runs inside a coroutine rather than on the click itself, and is
        // cancelled along with the activity.
        activity.lifecycleScope.launch {
            // The id is always 1, so repeated clicks post under the same id.
            activity.notificationService.showRemoteNotification(
                RemoteNotification(1, "belnoza://cards", "Test notification", "Sent from the developer menu", null, null, NotificationChannel2.GENERAL)
            )
        }
    }
}
