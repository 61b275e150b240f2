/*
 * Turns a failed restore-token fetch in the Start step into registrationFailed, so it ends in
 * Retry.
 */
package account5

import io.reactivex.rxjava3.functions.Consumer

class RegisterRetryErrorHandler(
    private val process: AccountProcess
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        process.registrationFailed(error = e)
    }
}
