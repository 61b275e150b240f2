/*
 * Shows a non-cancelable alert once an account recovery credentials state arrives. It picks one of
 * two messages depending on whether the account exists. Its OK button gets a DialogClickListener
 * built with the reset action. Because the dialog can't be cancelled, back presses and outside
 * taps don't dismiss it.
 */
package account.ui2

import account.recovery.AccountRecoveryCredentialsState
import account.recovery.AccountRecoveryCredentialsStates
import androidx.appcompat.app.AlertDialog
import app.dialog.DialogStyler
import app.functions.ThrowingConsumer
import app.dialog.DialogClickListener
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginEmailActivity
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginEmailResetAction

class EmailAccountRecoveryStateHandler<T>(
        private val activity: AccountLoginEmailActivity,
        private val dependencies: AccountLoginEmailResetAction
) : ThrowingConsumer<T> {
    override fun accept(value: T) {
        // A value of any other type makes this cast throw.
        val accountExisting = AccountRecoveryCredentialsStates.isAccountExisting(value as AccountRecoveryCredentialsState)
        val message = when (accountExisting) {
            true -> 2131886189
            false -> 2131886190
        }
        val alertDialog = AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(2131886191)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, DialogClickListener(1, dependencies))
                .show()
        // applyStyle works on the AlertDialog returned by show(), so styling runs after the dialog
        // is already visible.
        DialogStyler.applyStyle(alertDialog, 2131099918)
    }
}
