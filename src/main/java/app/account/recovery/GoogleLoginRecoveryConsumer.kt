/*
 * On the Google login screen, shows a does-not-exist dialog whose message depends on whether the
 * AccountRecoveryCredentialsState has a credential. Tapping OK calls onFinished. The dialog is
 * built and tinted directly with AlertDialog.
 */
package app.account.recovery

import androidx.appcompat.app.AlertDialog
import io.reactivex.rxjava3.functions.Consumer
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginGoogleActivity
import accountrecovery.AccountRecoveryCredentialsState
import accountrecovery.hasCredential

class GoogleLoginRecoveryConsumer(
    private val activity: AccountLoginGoogleActivity,
    private val onFinished: () -> Unit
) : Consumer<AccountRecoveryCredentialsState> {
    override fun accept(accountRecoveryCredentialsState: AccountRecoveryCredentialsState) {
        // true maps to the registered message and false maps to the unregistered one. Both cases
        // are covered, so no else is needed.
        val messageId = when (accountRecoveryCredentialsState.hasCredential()) {
            true -> R.string.account_login_does_not_exist_dialog_message_registered
            false -> R.string.account_login_does_not_exist_dialog_message_unregistered
        }

        // The dialog is non-cancelable, so back presses and outside taps do nothing. OK, which
        // runs onFinished, is the only exit.
        val dialog = AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.account_login_does_not_exist_dialog_title)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok) { _, _ -> onFinished() }
                .show()
        // The button exists only after show(), so the primary-color tint is applied here and not
        // in the builder.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getColor(R.color.color_primary))
    }
}
