/*
 * Click action that starts navigation with email authentication marked as coming from onboarding,
 * passing null as the second argument to capture.
 */
package onboarding3

import app.base.Navigator
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegistrationContract
import auth.AuthMethod
import app.util.AuthSource

class OnboardingStartAction(
    private val navigator: Navigator<AuthMethod,
            AccountRegistrationContract.ResultHolder
            >
) : () -> Unit {

    override fun invoke() {
        navigator.capture(AuthMethod.EmailAuth(AuthSource.ONBOARDING), null)
    }
}
