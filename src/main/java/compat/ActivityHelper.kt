package compat

import android.app.Activity
import androidx.core.app.ActivityCompat

/**
 * Helpers for activities.
 */
object ActivityHelper {

    object Transitions {
        /** Finishes [activity], running its shared element return transition first where there is one. */
        @JvmStatic
        fun finish(activity: Activity) = ActivityCompat.finishAfterTransition(activity)
    }
}
