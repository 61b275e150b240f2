/*
 * Handles an AccountRecoveryCredentialsState on the email login screen. It picks the registered or
 * unregistered does-not-exist message and feeds it, with the does-not-exist title and an OK entry,
 * into the androidx.appcompat.app.b_2.a_2 call chain. The chain's final result goes to
 * LayoutUtils.tintDialogButtons with color_primary.
 */
package app.account.recovery

import b50.f_2
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginEmailActivity
import accountrecovery.AccountRecoveryCredentialsState
import accountrecovery.hasCredential
import assetpack.LayoutUtils

class EmailLoginRecoveryConsumer(
    private val activity: AccountLoginEmailActivity,
    private val onFinished: () -> Unit,
) : f_2<AccountRecoveryCredentialsState> {
    override fun accept(accountRecoveryCredentialsState: AccountRecoveryCredentialsState) {
        // A true hasCredential() selects the registered wording and false selects the unregistered
        // one. Both Boolean cases are listed, so the when needs no else.
        val messageId = when (accountRecoveryCredentialsState.hasCredential()) {
            true -> R.string.account_login_does_not_exist_dialog_message_registered
            false -> R.string.account_login_does_not_exist_dialog_message_unregistered
        }

        LayoutUtils.tintDialogButtons(
            androidx.appcompat.app.b_2.a_2(activity)
                .d(false)
                .q(R.string.account_login_does_not_exist_dialog_title)
                .h(messageId)
                .m(android.R.string.ok) { _, _ -> onFinished() }
                .t(),
            R.color.color_primary
        )
    }
}
