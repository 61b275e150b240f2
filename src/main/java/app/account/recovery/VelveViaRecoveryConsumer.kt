package app.account.recovery

import b50.f_2
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginKlarnaActivity
import accountrecovery.AccountRecoveryCredentialsState
import accountrecovery.hasCredential
import assetpack.LayoutUtils

/**
 * onFinished is deferred until the user taps OK.
 */
class VelveViaRecoveryConsumer(
    private val activity: AccountLoginKlarnaActivity,
    private val onFinished: () -> Unit
) : f_2<AccountRecoveryCredentialsState> {
    override fun accept(accountRecoveryCredentialsState: AccountRecoveryCredentialsState) {
        // The message depends only on hasCredential; both outcomes are covered.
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
