/*
 * Maps an AccountRecoveryCredentialsState through AccountRecoveryCredentialsStates.of and exposes
 * the result only as Any.
 */
package giftcard.components

import ui.util.AccountRecoveryCredentialsState
import ui.util.AccountRecoveryCredentialsStates
import app.functions.ThrowingFunction

object ProductStateMapper : ThrowingFunction<AccountRecoveryCredentialsState, Any> {

    override fun apply(usernameInputState: AccountRecoveryCredentialsState) =
            usernameInputState.run(AccountRecoveryCredentialsStates::of)

}
