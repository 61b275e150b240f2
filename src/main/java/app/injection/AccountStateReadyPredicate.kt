package app.injection

import app.account.AccountState
import io.reactivex.rxjava3.functions.Predicate
import logging.Logger

object AccountStateReadyPredicate : Predicate<AccountState> {

    /**
     * Logs every state it receives, including Initializing, with the current thread.
     */
    override fun test(state: AccountState): Boolean {
        Logger.log("InitActivity: next account state (on ${Thread.currentThread()}) $state")
        // every state except the one still in progress ends the wait
        return when (state) {
            is AccountState.Initializing -> false
            else -> true
        }
    }
}
