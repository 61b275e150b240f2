package app.account.recovery

import b50.f_2
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginGoogleActivity
import accountrecovery.AccountRecoveryCredentialsState
import accountrecovery.hasCredential
import assetpack.LayoutUtils

/**
 * onFinished is invoked only from the OK button callback.
 */
class GoogleLoginRecoveryConsumer(
    private val activity: AccountLoginGoogleActivity,
    private val onFinished: () -> Unit
) : f_2<AccountRecoveryCredentialsState> {
    override fun accept(accountRecoveryCredentialsState: AccountRecoveryCredentialsState) {
        // A stored credential selects the "registered" message, otherwise the "unregistered" one.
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
