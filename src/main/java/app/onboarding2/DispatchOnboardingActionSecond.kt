package app.onboarding2

import androidx.activity.compose.ManagedActivityResultLauncher
import accountrecovery.AuthSource
import app.auth.LoginMethod
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterContract

/**
 * Wraps a registration launcher in a click handler that starts Google login tagged with the
 * onboarding source.
 */
internal fun DispatchOnboardingActionSecond(
    authGoogleOnboarding: ManagedActivityResultLauncher<LoginMethod, AccountRegisterContract.Result>
): () -> Unit {
    // Nothing launches until the returned lambda runs.
    return {
        authGoogleOnboarding.launch(LoginMethod.Google(AuthSource.ONBOARDING), null)
    }
}
