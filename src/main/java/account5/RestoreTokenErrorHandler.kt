/*
 * Sends an error of the token restore call, including a 5xx turned into IOException, to
 * restoreFailed.
 */
package account5

import io.reactivex.rxjava3.functions.Consumer

class RestoreTokenErrorHandler(
    private val process: AccountProcess
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        process.restoreFailed(error = error)
    }
}
