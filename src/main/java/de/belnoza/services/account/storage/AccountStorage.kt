package de.belnoza.services.account.storage

import de.belnoza.common.monads.Optional
import de.belnoza.services.account.dtos.Account
import de.belnoza.services.account.dtos.AccountRecoveryCredentialsState
import de.belnoza.services.account.dtos.AccountRestoreToken
import io.reactivex.Flowable

/**
 * Interface for persisting the users account
 */
interface AccountStorage {

    /**
     * Stores the given account
     */
    fun storeAccount(account: Account)

    /**
     * @return The stored account, or null
     */
    fun getAccount(): Account?

    fun setAccountAsRegistered()

    fun getRestoreToken(): AccountRestoreToken?

    fun storeRestoreToken(restoreToken: AccountRestoreToken)

    /**
     * Stores the given recovery credentials state
     */
    fun storeAccountCredentialState(state: AccountRecoveryCredentialsState)

    /**
     * Optional wraps the state so an empty store can still be emitted, since the feed cannot carry
     * null.
     */
    fun getAccountCredentialStateFeed(): Flowable<Optional<AccountRecoveryCredentialsState>>

}
