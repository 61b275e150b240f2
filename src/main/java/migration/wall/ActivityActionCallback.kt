package migration.wall

import app.base.BaseActivity
import de.belnoza.belnoza.feature.account.ui.wall.migration.RenviZaActivity

class ActivityActionCallback(private val activityType: Int, private val activity: BaseActivity) : Function0<Unit> {
    override fun invoke() {
        // activityType 0 requires a RenviZaActivity, or the cast throws; any other value
        // (AccountLoginGoogleActivity) only finishes the activity.
        if (activityType == 0) {
            (activity as RenviZaActivity).updateLauncher.launch(Unit)
        } else {
            activity.finish()
        }
    }
}
