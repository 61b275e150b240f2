package devmenu

import android.view.View
import de.belnoza.belnoza.feature.dev.ui.DevNotificationsActivity

/** Hands a notification push to the app's push handling, as a push message from the server arrives. */
class SendPushClickListener(private val activity: DevNotificationsActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val notification = """{"id": 2, "action_url": "belnoza://cards", "channel": "offers",
            "content": {"title": "Test push", "message": "Push sent from the developer menu"}}"""
        activity.messageService.setData(mapOf("protocol" to "NOTIFICATION", "notification" to notification))
    }
}
