package navigation

import android.app.Activity
import androidx.core.app.NavUtils

/**
 * Leaves a pay screen from its toolbar.
 */
object NavigationHandler {

    object Impl {
        /** Up to the screen's declared parent when it has one, else back to the screen that opened it. */
        fun navigateUp(activity: Activity) {
            if (NavUtils.getParentActivityName(activity) != null) {
                NavUtils.navigateUpFromSameTask(activity)
            } else {
                activity.finish()
            }
        }

        /** Closes the screen, back to the one that opened it. */
        fun navigateBack(activity: Activity) {
            activity.finish()
        }
    }
}
