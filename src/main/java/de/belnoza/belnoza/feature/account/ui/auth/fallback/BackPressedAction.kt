/*
 * Callable that turns the fallback screen's back action into the activity's back press.
 */
package de.belnoza.belnoza.feature.account.ui.auth.fallback

class BackPressedAction(private val activity: AccountFallbackGoogleLoginActivity) : () -> Unit {
    override fun invoke() = activity.onBackPressed()
}
