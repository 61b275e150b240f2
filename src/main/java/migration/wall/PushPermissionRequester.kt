/*
 * On Android 13 and later, asks for notification permission through the activity's launcher; on
 * older versions, launches the update launcher instead.
 */
package migration.wall

import app.logging.Logger2
import android.os.Build
import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaActivity

class PushPermissionRequester(private val activity: RenviZaActivity) : Function0<Unit> {
    override fun invoke() {
        // TIRAMISU is API 33, the level where posting notifications became a runtime permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.notificationPermissionLauncher.launch(Unit)
        } else {
            activity.updateLauncher.launch(Unit)
        }
        // Logged on both branches, even when no prompt was shown.
        Logger2.d(message = "RenviZaActivity: push notification permission requested")
    }
}
