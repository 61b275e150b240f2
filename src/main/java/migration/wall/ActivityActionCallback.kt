package migration.wall

import app.base.BaseActivity
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginGoogleActivity
import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaActivity

class ActivityActionCallback(private val activityType: Int, private val activity: BaseActivity) : Function0<Unit> {
    override fun invoke() {
        // activityType 0 requires a RenviZaActivity; any other value requires
        // AccountLoginGoogleActivity, or the cast throws.
        if (activityType == 0) {
            (activity as RenviZaActivity).updateLauncher.launch(Unit)
        } else {
            (activity as AccountLoginGoogleActivity).finish()
        }
    }
}
