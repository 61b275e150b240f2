/*
 * Runs in doOnSuccess of the token restore, before the result consumer. It stores only a
 * Successful result's account; Pending and Failed leave the store unchanged.
 */
package account5

import accountrecovery.RecoveryResult
import io.reactivex.rxjava3.functions.Consumer

class RestoreTokenStoreHandler(
    private val process: AccountProcess
) : Consumer<RecoveryResult> {

    override fun accept(result: RecoveryResult) {
        if (result is RecoveryResult.Successful) {
            process.store.saveAccount(result.account)
        }
    }
}
