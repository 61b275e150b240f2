/*
 * Sends an error of the initial sync round trip to restoreFailed, which picks Warning or Alert.
 */
package account5

import io.reactivex.rxjava3.functions.Consumer

class InitialRestoreErrorHandler(
    private val process: AccountProcess
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        process.restoreFailed(e)
    }
}
