/*
 * On the AccountLoginKlarnaActivity screen, shows a does-not-exist dialog whose message depends on
 * whether the AccountRecoveryCredentialsState has a credential. Tapping OK calls onFinished. The
 * dialog is built and tinted directly with AlertDialog.
 */
package app.account.recovery

import androidx.appcompat.app.AlertDialog
import io.reactivex.rxjava3.functions.Consumer
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginKlarnaActivity
import accountrecovery.AccountRecoveryCredentialsState
import accountrecovery.hasCredential

class VelveViaRecoveryConsumer(
    private val activity: AccountLoginKlarnaActivity,
    private val onFinished: () -> Unit
) : Consumer<AccountRecoveryCredentialsState> {
    override fun accept(accountRecoveryCredentialsState: AccountRecoveryCredentialsState) {
        // true picks the registered wording and false picks the unregistered one. The when covers
        // both values without an else.
        val messageId = when (accountRecoveryCredentialsState.hasCredential()) {
            true -> R.string.account_login_does_not_exist_dialog_message_registered
            false -> R.string.account_login_does_not_exist_dialog_message_unregistered
        }

        // The dialog is non-cancelable, so neither back presses nor outside taps close it. Only
        // OK, which runs onFinished, does.
        val dialog = AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.account_login_does_not_exist_dialog_title)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok) { _, _ -> onFinished() }
                .show()
        // Tinting must come after show(), because getButton has no button to return before then.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getColor(R.color.color_primary))
    }
}
