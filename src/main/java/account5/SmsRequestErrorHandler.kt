/*
 * Sends an error of the SMS request, including an unsuccessful status, to restoreFailed.
 */
package account5

import io.reactivex.rxjava3.functions.Consumer

class SmsRequestErrorHandler(
    private val process: AccountProcess
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        process.restoreFailed(e)
    }
}
