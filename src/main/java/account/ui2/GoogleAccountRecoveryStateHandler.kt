/*
 * Shows a non-cancelable alert when an account recovery credentials state arrives for the Google
 * login activity. It chooses one of two messages depending on whether the account exists. The OK
 * button delegates to GoogleAccountRecoveryClickListener with the given ActivityActionCallback,
 * and back presses or outside taps can't dismiss the dialog.
 */
package account.ui2

import account.recovery.AccountRecoveryCredentialsState
import account.recovery.AccountRecoveryCredentialsStates
import androidx.appcompat.app.AlertDialog
import app.dialog.DialogStyler
import app.functions.ThrowingConsumer
import de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginGoogleActivity
import migration.wall.ActivityActionCallback

class GoogleAccountRecoveryStateHandler<T>(
        private val activity: AccountLoginGoogleActivity,
        private val dependencies: ActivityActionCallback
) : ThrowingConsumer<T> {
    override fun accept(value: T) {
        // A value of any other type makes this cast throw; isAccountExisting decides which message
        // is shown.
        val accountExisting = AccountRecoveryCredentialsStates.isAccountExisting(value as AccountRecoveryCredentialsState)
        val message = when (accountExisting) {
            true -> 2131886189
            false -> 2131886190
        }
        val alertDialog = AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(2131886191)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, GoogleAccountRecoveryClickListener(dependencies))
                .show()
        // Styling is applied to the dialog that show() returned, after it is already on screen.
        DialogStyler.applyStyle(alertDialog, 2131099918)
    }
}
