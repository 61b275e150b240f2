/*
 * Dev notifications click handler that writes the legacy notification flag back to true.
 */
package uicommon

import android.view.View
import androidx.lifecycle.lifecycleScope
import de.belnoza.belnoza.feature.dev.ui.DevNotificationsActivity
import kotlinx.coroutines.launch

/** Resets the notification setting to its default (on). */
class ResetPrefsClickListener(private val value: Int, private val activity: DevNotificationsActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // Runs in lifecycleScope, so the write is cancelled along with the activity.
        activity.lifecycleScope.launch { activity.settings.setNotificationsEnabledLegacy(true) }
    }
}
