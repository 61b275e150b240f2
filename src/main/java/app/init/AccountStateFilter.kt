package app.init

import io.reactivex.rxjava3.functions.Predicate
import accountstate.AccountInitState
import app.logging.Logger2

internal object AccountStateFilter : Predicate<AccountInitState> {
    override fun test(value: AccountInitState): Boolean {
        Logger2.debug("InitActivity: next account state (on ${Thread.currentThread()}) $value")
        // Only settled states pass. Initializing is dropped so callers wait until the account state
        // is final.
        when (value) {
            is AccountInitState.Initializing -> {
                return false
            }
            is AccountInitState.Available,
            is AccountInitState.RestoreRequired,
            is AccountInitState.Restoring -> {
                return true
            }
        }
    }
}
