/*
 * Turns a click into a launch of the account registration result contract, passing a source-based
 * auth method that marks onboarding as the origin.
 */
package onboarding3

import androidx.activity.compose.ManagedActivityResultLauncher
import auth.AuthMethod
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegistrationContract
import authsource.AuthSource

/**
 * Launches the account registration flow with onboarding as the auth source.
 */
internal class RegisterClickAction(
    private val dispatcher: ManagedActivityResultLauncher<AuthMethod, AccountRegistrationContract.Result>,
) : () -> Unit {
    override fun invoke() {
        // Each call starts a new launch with autologinRejected set to false and no launch options;
        // the result arrives through the launcher's own callback, not here.
        dispatcher.launch(
            input = AuthMethod.SourceAuth(
                authSource = AuthSource.ONBOARDING,
                autologinRejected = false
            ),
            options = null
        )
    }
}
