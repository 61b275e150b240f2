/*
 * Declares how the account, its restore token, the recovery credentials state and an MFA phone
 * number are stored; recoveryStateFlow streams the recovery state as an Option.
 */
package app.account2

import Lk.J_2
import account.Account
import account.AccountRecoveryCredentialsState
import account.RestoreToken
import common.monad.Option
import mfa.model.MfaPhoneNumber

interface AccountStore {
    val account: Account?
    val restoreToken: RestoreToken?

    fun resetRecoveryState()

    /**
     * Store token for later use.
     */
    fun saveRestoreToken(restoreToken: RestoreToken)

    /**
     * Stores the given recovery credentials state.
     */
    fun setRecoveryState(state: AccountRecoveryCredentialsState)
    /**
     * None in the stream means no recovery state is stored.
     */
    fun recoveryStateFlow(): J_2<Option<AccountRecoveryCredentialsState>>
    fun setPhoneNumber(phoneNumber: MfaPhoneNumber)
    fun clearPhoneNumber()
    fun saveAccount(account: Account)
    fun markRegistered()
}
