/*
 * Declares the two steps of an authorization-code login: building the intent that launches the
 * authorization request, then suspending while the returned TokenRequest is exchanged for a
 * TokenResponse.
 */
package app.auth.appauth

import android.content.Intent

import androidx.browser.customtabs.CustomTabsIntent
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse

interface AuthIntentProvider {
    fun buildIntent(
        serviceConfiguration: AuthorizationServiceConfiguration,
        customTabIntent: CustomTabsIntent,
        funnelId: String,
        mode: String,
        clientId: String,
    ): Intent

    suspend fun exchangeCode(request: TokenRequest): TokenResponse
}
