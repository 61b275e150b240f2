package app.auth.appauth

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import android.util.Base64

import androidx.compose.ui.platform.y2_2
import androidx.core.net.toUri

import app.config2.AppConfig

import country.CountryService
import country.MarketProvider

import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Collections
import java.util.HashMap
import java.util.Locale

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import net.openid.appauth.AuthorizationManagementActivity

import q70.e_2
import q70.g_2
import q70.q_2

import app.customtabs2.d_2

internal class AppAuthProvider(
    private val authService: net.openid.appauth.b_2,
    marketProvider: CountryService
) : AuthIntentProvider {

    private val marketProvider: MarketProvider = marketProvider

    /**
     * Builds the intent which starts AppAuth's authorization activity to process
     * an authorization request to a provider.
     */
    override fun buildIntent(
        serviceConfiguration: g_2,
        customTabIntent: d_2,
        funnelId: String,
        mode: String,
        clientId: String,
    ): Intent {

        // build out the request to send to the service.
        val redirectUri = AppConfig.authCallbackUrl.toUri()
        val market: String? = marketProvider.getMarket()
        e0.h_2.c("client ID cannot be null or empty", clientId)
        e0.h_2.c("expected response type cannot be null or empty", "code")

        // 16 random bytes encode to 22 URL-safe base64 characters with no padding or line breaks,
        // so state fits in a URL unescaped.
        val stateBytes = ByteArray(16)
        SecureRandom().nextBytes(stateBytes)
        val state: String? = Base64.encodeToString(stateBytes, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
        if (state != null) {
            e0.h_2.c("state cannot be empty if defined", state)
        }

        // The nonce uses the same 16-byte, 22-character form as state.
        val nonceBytes = ByteArray(16)
        SecureRandom().nextBytes(nonceBytes)
        val nonce: String? = Base64.encodeToString(nonceBytes, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
        if (nonce != null) {
            e0.h_2.c("nonce cannot be empty if defined", nonce)
        }

        // PKCE code verifier and its challenge
        val verifierBytes = ByteArray(64)
        // 64 bytes give an 86-character verifier, inside the 43 to 128 characters PKCE allows.
        SecureRandom().nextBytes(verifierBytes)
        val codeVerifier: String? = Base64.encodeToString(verifierBytes, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
        val codeVerifierChallenge: String?
        val codeVerifierChallengeMethod: String?
        if (codeVerifier != null) {
            q70.k_2.a(codeVerifier)
            codeVerifierChallenge = try {
                val digest = MessageDigest.getInstance("SHA-256")
                // The verifier is base64url, so its ISO-8859-1 bytes equal its ASCII bytes; the
                // 32-byte digest encodes to 43 characters.
                digest.update((codeVerifier as java.lang.String).getBytes("ISO_8859_1"))
                Base64.encodeToString(digest.digest(), Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
            } catch (e: NoSuchAlgorithmException) {
                t70.a_2.b().c(5, null, "SHA-256 is not supported on this device! Using plain challenge", e)
                // Without SHA-256 the verifier itself serves as the challenge.
                codeVerifier
            } catch (e: UnsupportedEncodingException) {
                t70.a_2.b().c(6, null, "ISO-8859-1 encoding not supported on this device!", e)
                throw IllegalStateException("ISO-8859-1 encoding not supported", e)
            }
            // Repeats the SHA-256 check so the method is S256 only when the challenge above was
            // hashed, and plain otherwise.
            codeVerifierChallengeMethod = try {
                MessageDigest.getInstance("SHA-256")
                "S256"
            } catch (e: NoSuchAlgorithmException) {
                "plain"
            }
        } else {
            codeVerifierChallenge = null
            codeVerifierChallengeMethod = null
        }

        e0.h_2.c("expected response type cannot be null or empty", "code")
        // The default locale's language code becomes the uiLocales value of the request.
        val language: String? = Locale.getDefault().language
        if (language != null) {
            e0.h_2.c("uiLocales must be null or not empty", language)
        }
        e0.h_2.c("prompt must be null or non-empty", "login")
        val additionalParameters = q70.a_2.b(
            mapOf(
                "market" to market,
                "funnel_id" to funnelId,
                "audience" to "internal",
                "mode" to mode
            ),
            e_2.s
        )
        // The literal is never empty, so the else branch always runs and scope is always set.
        val scope: String? = if (TextUtils.isEmpty("openid")) {
            null
        } else {
            y2_2.r("openid".split(" +".toRegex()))
        }
        val request = e_2(
            serviceConfiguration, clientId, "code", redirectUri, null, null, "login", language, scope,
            state, nonce, codeVerifier, codeVerifierChallenge, codeVerifierChallengeMethod, null, null, null,
            Collections.unmodifiableMap(HashMap(additionalParameters)),
        )

        // the browser AppAuth picked for this device
        val browser = authService.c ?: throw ActivityNotFoundException()
        val requestUri = request.d()
        val useCustomTab = browser.d
        val authIntent = if (useCustomTab) {
            customTabIntent.a
        } else {
            Intent("android.intent.action.VIEW")
        }
        // Pinning the package sends the URI to the chosen browser instead of letting the system
        // pick a handler.
        authIntent.setPackage(browser.a)
        authIntent.data = requestUri
        t70.a_2.a("Using %s as browser for auth, custom tab = %s", authIntent.`package`, useCustomTab.toString())

        // Extra keys must match the names AuthorizationManagementActivity reads; the browser
        // intent and request travel inside this wrapper.
        val intent = Intent(authService.a, AuthorizationManagementActivity::class.java)
        intent.putExtra("authIntent", authIntent)
        intent.putExtra("authRequest", request.a())
        intent.putExtra("authRequestType", "authorization")
        // The Parcelable? casts select the putExtra overload, since a bare null would be
        // ambiguous.
        intent.putExtra("completeIntent", null as Parcelable?)
        intent.putExtra("cancelIntent", null as Parcelable?)
        return intent
    }

    /**
     * Bridges the callback to a suspend call; a response wins over an exception when both are set.
     */
    override suspend fun exchangeCode(request: q_2): net.openid.appauth.d_2 =
        suspendCoroutine { continuation ->
            val callback = net.openid.appauth.b_2.b_3 { response, exception ->
                when {
                    response != null -> continuation.resume(response)
                    exception != null -> continuation.resumeWithException(exception)
                    else -> throw AssertionError("OidAuth token request returned without an error nor a result")
                }
            }
            t70.a_2.a("Initiating code exchange request to %s", request.a.b)
            val configuration = authService.b
            net.openid.appauth.b_2.a_2(request, configuration.a, callback, configuration.b).execute()
        }
}
