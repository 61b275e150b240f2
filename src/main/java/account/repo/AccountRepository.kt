package account.repo

import accountrecovery.Account
import accountrecovery.AccountRecoveryCredentialsState
import accountrecovery.RestoreToken
import app.util.monad.Option
import io.reactivex.rxjava3.core.Flowable
import mfa.MfaPhoneNumber

/**
 * Persists the account, the restore token and recovery data. getAccount and getRestoreToken return
 * null when nothing is stored, while recovery state and the mfa phone number are observed as
 * Option values that are None when unset.
 */
interface AccountRepository {

    /**
     * Returns the current account or [null] if no account exists.
     */
    fun getAccount(): Account?

    /**
     * Saves the provided [account] erasing all older values.
     */
    fun saveAccount(account: Account)

    /**
     * Marks the current account as registered.
     */
    fun markAccountRegistered()

    /**
     * Returns the current restore token or [null] if none is stored.
     */
    fun getRestoreToken(): RestoreToken?

    /**
     * Saves the provided restore [token] erasing all older values.
     */
    fun saveRestoreToken(token: RestoreToken)

    /**
     * Saves the provided [mfaPhoneNumber].
     */
    fun saveRecoveryCredentials(mfaPhoneNumber: MfaPhoneNumber)

    /**
     * Set the recovery state
     */
    fun setRecoveryState(state: AccountRecoveryCredentialsState)

    /**
     * Clears the cached mfa phone number
     */
    fun clearMfaPhoneNumber()

    /**
     * Reset the recovery state
     */
    fun resetRecoveryState()

    /**
     * Observe the recovery state
     */
    fun observeRecoveryState(): Flowable<Option<AccountRecoveryCredentialsState>>

    /**
     * Observe the cached mfa phone number
     */
    fun observeMfaPhoneNumber(): Flowable<Option<MfaPhoneNumber>>
}
