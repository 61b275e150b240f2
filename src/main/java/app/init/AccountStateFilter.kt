package app.init

import io.reactivex.rxjava3.functions.Predicate
import account.AccountState
import app.logging.Logger2

internal object AccountStateFilter : Predicate<AccountState> {
    override fun test(value: AccountState): Boolean {
        Logger2.debug("InitActivity: next account state (on ${Thread.currentThread()}) $value")
        // Only settled states pass. Loading is dropped so callers wait until the account state is
        // final.
        when (value) {
            is AccountState.Loading -> {
                return false
            }
            is AccountState.Ready,
            is AccountState.Offline,
            is AccountState.NotLoggedIn -> {
                return true
            }
        }
    }
}
