/*
 * Compose content for the fallback activity: shows AccountFallbackScreen with login and back
 * actions bound to that activity.
 */
package de.belnoza.belnoza.feature.account.ui.auth.fallback

import androidx.compose.runtime.Composable
import app.account.fallback.AccountFallbackScreen

class ActivityContent(private val activity: AccountFallbackGoogleLoginActivity) {
    @Composable
    fun Content() {
        AccountFallbackScreen(
            LoginAction(activity),
            BackPressedAction(activity)
        )
    }
}
