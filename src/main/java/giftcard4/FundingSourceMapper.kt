/*
 * Maps an account recovery credentials state to whatever hasCredential returns for it, so only
 * that result is passed on, not the state itself.
 */
package giftcard4

import accountrecovery.AccountRecoveryCredentialsState
import accountrecovery.hasCredential
import b50.n_2

object FundingSourceMapper : n_2<AccountRecoveryCredentialsState, Any> {
    override fun apply(accountRecoveryCredentialsState: AccountRecoveryCredentialsState): Any {
        return hasCredential(accountRecoveryCredentialsState)
    }
}
