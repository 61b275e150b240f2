package account5

import io.reactivex.functions.Consumer

class SmsRequestErrorHandler(
    private val process: AccountProcess
) : Consumer<Throwable> {

    /**
     * SMS request errors count as restore failures.
     */
    override fun accept(e: Throwable) {
        process.restoreFailed(e)
    }
}
