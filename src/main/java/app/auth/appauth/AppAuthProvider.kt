package app.auth.appauth

import android.content.Intent

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri

import app.config2.AppConfig

import app.country.CountryService

import java.util.Locale

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse

internal class AppAuthProvider(
    private val authService: AuthorizationService,
    private val marketProvider: CountryService
) : AuthIntentProvider {

    /**
     * Builds the intent which starts AppAuth's authorization activity to process
     * an authorization request to a provider.
     */
    override fun buildIntent(
        serviceConfiguration: AuthorizationServiceConfiguration,
        customTabIntent: CustomTabsIntent,
        funnelId: String,
        mode: String,
        clientId: String,
    ): Intent {

        // build out the request to send to the service.
        val redirectUri = AppConfig.authCallbackUrl.toUri()
        val market: String? = marketProvider.getCountry2()
        // The builder generates state, nonce and the PKCE code verifier (S256 challenge where
        // SHA-256 is available, plain otherwise).
        val request = AuthorizationRequest.Builder(serviceConfiguration, clientId, "code", redirectUri)
            .setPrompt("login")
            // The default locale's language code becomes the uiLocales value of the request.
            .setUiLocales(Locale.getDefault().language)
            .setScope("openid")
            .setAdditionalParameters(
                mapOf(
                    "market" to market,
                    "funnel_id" to funnelId,
                    "audience" to "internal",
                    "mode" to mode
                ).filterValues { it != null }
            )
            .build()

        // Throws ActivityNotFoundException when AppAuth found no browser on this device; the
        // browser intent and request travel inside AuthorizationManagementActivity's intent.
        return authService.getAuthorizationRequestIntent(request, customTabIntent)
    }

    /**
     * Bridges the callback to a suspend call; a response wins over an exception when both are set.
     */
    override suspend fun exchangeCode(request: TokenRequest): TokenResponse =
        suspendCoroutine { continuation ->
            authService.performTokenRequest(request) { response, exception ->
                when {
                    response != null -> continuation.resume(response)
                    exception != null -> continuation.resumeWithException(exception)
                    else -> throw AssertionError("OidAuth token request returned without an error nor a result")
                }
            }
        }
}
