/*
 * Wraps a single AccountRecoveryCredentialsState in an AccountRecoveryCredentialsStates through
 * its of factory, so that one state can be passed where the plural type is expected.
 */
package giftcard.detail.mapping

import account.recovery.AccountRecoveryCredentialsState
import account.recovery.AccountRecoveryCredentialsStates
import app.functions.ThrowingFunction

object CardIdMapper : ThrowingFunction<AccountRecoveryCredentialsState, AccountRecoveryCredentialsStates> {
    override fun apply(value: AccountRecoveryCredentialsState): AccountRecoveryCredentialsStates =
        AccountRecoveryCredentialsStates.of(value)
}
