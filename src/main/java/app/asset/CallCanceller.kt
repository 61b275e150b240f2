/*
 * Cancels the wrapped OkHttp call whenever invoked; the cause is ignored.
 */
package app.asset

import okhttp3.Call

class CallCanceller(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
