package app.asset

import v70.e_2

/**
 * Cancels the wrapped call for any cause, including a null one.
 */
class CallCanceller(private val call: e_2) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
