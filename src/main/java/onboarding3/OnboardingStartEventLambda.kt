/*
 * Click handler that starts account registration through the given activity-result launcher,
 * requesting Google sign-in marked as coming from onboarding.
 */
package onboarding3

import androidx.activity.compose.ManagedActivityResultLauncher
import auth.AuthMethod
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegistrationContract
import source.AuthSource

class OnboardingStartEventLambda(
  val eventHandler: ManagedActivityResultLauncher<AuthMethod, AccountRegistrationContract.Result>
) : () -> Unit {
  override fun invoke() {
    val method = AuthMethod.GoogleAuth(AuthSource.ONBOARDING)
    eventHandler.launch(method, null)
  }
}
