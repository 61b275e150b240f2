/*
 * On a developer-menu click, launches a coroutine that goes through the channels returned by the
 * channel service's getCards. For each one it posts a remote notification whose id is 100 plus the
 * channel's ordinal, with a fixed deep link and text naming the channel.
 */
package devmenu

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.notification.RemoteNotification
import de.belnoza.belnoza.feature.dev.ui.DevNotificationsActivity
import kotlinx.coroutines.launch

/** Posts one test notification on each notification channel that is enabled. */
class SendChannelTestClickListener(private val activity: DevNotificationsActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // lifecycleScope cancels the loop if the activity is destroyed partway through.
        activity.lifecycleScope.launch {
            // 100 plus the ordinal gives each channel its own id, all kept apart from the id 1 of
            // the general test.
            activity.channelService.getCards().forEach { channel ->
                activity.notificationService.showRemoteNotification(
                    RemoteNotification(100 + channel.ordinal, "belnoza://cards", "Channel test", "Channel: ${channel.id}", null, null, channel)
                )
            }
        }
    }
}
