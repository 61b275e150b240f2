package uishared

import android.view.View
import de.belnoza.belnoza.feature.dev.ui.DevNotificationsActivity

/** Hands a push without any data to the app's push handling. */
class ZeroPushClickListener(private val value: Int, private val activity: DevNotificationsActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.messageService.setData(emptyMap())
    }
}
