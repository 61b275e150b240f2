/*
 * Reduces an account recovery credentials state to a Boolean, true when hasCredential reports a
 * credential.
 */
package app.giftcard.ui

import accountrecovery.AccountRecoveryCredentialsState
import accountrecovery.hasCredential

object ProductItemMapper : io.reactivex.rxjava3.functions.Function<AccountRecoveryCredentialsState, Boolean> {
    override fun apply(it: AccountRecoveryCredentialsState): Boolean {
        return it.hasCredential()
    }
}
