package callbacks

import android.app.Activity
import android.app.KeyguardManager
import logging.Logger

/**
 * Result of asking the system to dismiss the keyguard for a payment: once unlocked the screen
 * stays open (the user taps the terminal again); a cancelled or failed unlock closes it, as the
 * unlock prompt's result does in PayActivity.onActivityResult.
 */
class KeyguardDismissCallback(private val activity: Activity) : KeyguardManager.KeyguardDismissCallback() {

    override fun onDismissSucceeded() {
        Logger.log("KeyguardDismissCallback: keyguard dismissed")
    }

    override fun onDismissCancelled() {
        Logger.log("KeyguardDismissCallback: dismiss cancelled")
        activity.finish()
    }

    override fun onDismissError() {
        Logger.log("KeyguardDismissCallback: dismiss failed")
        activity.finish()
    }
}
