package k00

import android.app.Activity

/** Retries a screen by starting it afresh (a new view model) in place of [activity]. */
class RetryAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(activity.intent)
        activity.finish()
    }
}
