package app.init

import Fk.p_2
import account.AccountState
import logging.Logger2

internal object AccountStateFilter : p_2<AccountState> {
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
