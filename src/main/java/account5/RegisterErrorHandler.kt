/*
 * Turns a failed register call, such as a transport error, into registrationFailed and so Retry.
 */
package account5

import io.reactivex.rxjava3.functions.Consumer

class RegisterErrorHandler(
    private val process: AccountProcess
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        process.registrationFailed(error = e)
    }
}
