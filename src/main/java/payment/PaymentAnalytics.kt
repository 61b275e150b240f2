package payment

import android.app.Activity
import android.content.Context
import logging.Logger

/**
 * Whether a payment flow (adding a funding card, a top-up, its 3-D Secure authentication) is under
 * way, for the logs of the payment screens.
 */
object PaymentAnalytics {
    @Volatile
    var flowActive = false
        private set

    fun setFlowActive(context: Context, active: Boolean) {
        flowActive = active
    }

    fun setEnabled(context: Context, enabled: Boolean) = setFlowActive(context, enabled)

    fun attach(activity: Activity) {
        Logger.debug("PaymentAnalytics: payment flow in ${activity.javaClass.simpleName}")
    }

    fun trackCompletion(activity: Activity) {
        Logger.debug("PaymentAnalytics: payment flow completed in ${activity.javaClass.simpleName}")
    }
}
