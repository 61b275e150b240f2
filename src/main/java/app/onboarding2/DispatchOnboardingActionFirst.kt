/*
 * Wraps a registration launcher in a click handler that starts partner login tagged with the
 * onboarding source.
 */
package app.onboarding2

import androidx.activity.compose.ManagedActivityResultLauncher
import accountrecovery.AuthSource
import app.auth.LoginMethod
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterContract

internal fun DispatchOnboardingActionFirst(
    authPartnerOnboarding: ManagedActivityResultLauncher<LoginMethod, AccountRegisterContract.Result>
): () -> Unit {
    // Nothing launches until the returned lambda runs.
    return {
        authPartnerOnboarding.launch(LoginMethod.Partner(AuthSource.ONBOARDING), null)
    }
}
