/*
 * Runs a browser login using OpenID authorization codes, for subclasses that supply a redirect URI
 * and a handler for the resulting token. A plain launch first shows a consent dialog; accepting it
 * sets INTENT_KEY_LEGAL_DIALOG and recreates the activity, whose next onCreate fetches the auth
 * configuration and starts the authorization intent for a result. onActivityResult parses the
 * returned exception or response extras, builds a TokenRequest, exchanges it through
 * openIdAuthService and passes the access token and sessionId to handleAuthCode. The consent flag,
 * the session id and a login-started flag all live in the activity's intent extras.
 */
package klarna.auth

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.tracking.EventSink
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.auth.appauth.AuthIntentProvider
import app.auth2.AuthState
import app.auth2.VelveViaState
import app.base.BaseActivity
import androidx.browser.customtabs.CustomTabsIntent
import app.logging.Logger2
import de.belnoza.belnoza.R
import de.belnoza.util.design.colorizeButtons
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.CodeVerifierUtil
import net.openid.appauth.TokenRequest
import org.json.JSONException
import java.util.UUID

abstract class KlarnaAccountActivity : BaseActivity() {

    /**
     * Builds the authorization intent in onCreate and exchanges the code in onActivityResult, so
     * it must be assigned before either runs; reading an unset lateinit throws.
     */
    lateinit var openIdAuthService: AuthIntentProvider
    lateinit var analytics: EventSink
    /**
     * Created once per launch intent and passed both to the authorization intent and to
     * handleAuthCode; a recreated activity keeps the value.
     */
    val sessionId: String by lazy {
        intent.getStringExtra(INTENT_KEY_SESSION_ID)
            ?: UUID.randomUUID().toString().also { intent.putExtra(INTENT_KEY_SESSION_ID, it) }
    }
    /**
     * Only its first emitted configuration is read for each login attempt; any state other than
     * AuthStateUpdateSuccess shows the error dialog, and the browser is not opened.
     */
    lateinit var velveViaConfigurationService: VelveViaState

    abstract fun getRedirectUri(): String

    /**
     * Called from the lifecycle coroutine with the access token returned by the code exchange, not
     * the authorization code, and with the sessionId the login was started with.
     */
    abstract fun handleAuthCode(authCode: String, sessionId: String)

    /**
     * The dialog can't be cancelled, so its close button is the only way out, and that button
     * finishes the activity.
     */
    fun showErrorDialog() {
        (
            AlertDialog.Builder(this)
                .setTitle(R.string.cannot_open_browser)
                .setPositiveButton(
                    R.string.close,
                    { _, _ -> finish() },
                )
                .setCancelable(false)
                .show()
        ).colorizeButtons(2131099918)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Only the login request code is handled; results for any other code get just the
        // superclass handling.
        when (requestCode) {
            LAUNCH_KLARNA_OPEN_ID_LOGIN -> {
                // Cleared as soon as the result arrives, so a later onCreate for this intent
                // starts a new login instead of returning early.
                this.intent.removeExtra(INTENT_KEY_LOGIN_STARTED)
                if (resultCode == RESULT_OK) {
                    when {
                        intent?.data != null -> {
                            Logger2.info("KlarnaAccountActivity: handle auth response :$intent")

                            // Both outcomes arrive as JSON string extras under these keys; an
                            // extra that is present but can't be parsed throws
                            // IllegalArgumentException out of onActivityResult and never reaches
                            // the error handling below.
                            val authException: AuthorizationException? =
                                if (!intent.hasExtra("net.openid.appauth.AuthorizationException")) null
                                else try {
                                    AuthorizationException.fromJson(
                                        intent.getStringExtra("net.openid.appauth.AuthorizationException")!!
                                    )
                                } catch (jsonEx: JSONException) {
                                    throw IllegalArgumentException(
                                        "Intent contains malformed exception data", jsonEx
                                    )
                                }

                            val response: AuthorizationResponse? =
                                if (!intent.hasExtra("net.openid.appauth.AuthorizationResponse")) null
                                else try {
                                    AuthorizationResponse.jsonDeserialize(
                                        intent.getStringExtra("net.openid.appauth.AuthorizationResponse")!!
                                    )
                                } catch (jsonEx: JSONException) {
                                    throw IllegalArgumentException(
                                        "Intent contains malformed auth response", jsonEx
                                    )
                                }

                            val additionalParams = emptyMap<String, String>()
                            // Built only when a response is present; each check in this block
                            // throws if it fails, so a missing code, configuration, client id or
                            // redirect URI ends in an exception here, not in finish().
                            val tokenRequest: TokenRequest? = if (response == null) null else {
                                val authCode = response.authorizationCode
                                checkNotNull(authCode) { "authorizationCode not available for exchange request" }
                                val request = response.request
                                val config = request.configuration!!
                                val clientId = request.clientId
                                require(!clientId.isNullOrEmpty()) { "clientId cannot be null or empty" }

                                val redirectUri = request.redirectUri
                                // The redirect URI may still be null here, but if it is present it
                                // must have a scheme; a null value is rejected only just before
                                // the builder.
                                if (redirectUri != null) {
                                    require(redirectUri.scheme != null) { "redirectUri must have a scheme" }
                                }

                                val pkceVerifier = request.codeVerifier
                                // The stored PKCE verifier is checked and sent with the exchange,
                                // so the token endpoint can match it against the challenge from
                                // the original request.
                                if (pkceVerifier != null) CodeVerifierUtil.checkCodeVerifier(pkceVerifier)
                                require(authCode.isNotEmpty()) { "authorization code must not be empty" }

                                // An empty nonce is dropped rather than sent.
                                val nonce = request.nonce
                                    ?.takeIf { it.isNotEmpty() }

                                val grantType = "authorization_code"

                                val redirectUriNonNull =
                                    checkNotNull(redirectUri) { "no redirect URI specified on token request for code exchange" }
                                TokenRequest.Builder(config, clientId)
                                    .setNonce(nonce)
                                    .setGrantType(grantType)
                                    .setRedirectUri(redirectUriNonNull)
                                    .setAuthorizationCode(authCode)
                                    .setCodeVerifier(pkceVerifier)
                                    .setAdditionalParameters(additionalParams)
                                    .build()
                            }

                            // The exception takes precedence: if both extras are present, the
                            // error dialog is shown and no exchange is made.
                            if (authException != null) {
                                Logger2.error(Error(authException), "KlarnaAccountActivity: exception :${authException.message}")
                                showErrorDialog()
                            } else if (tokenRequest != null) {
                                Logger2.info("KlarnaAccountActivity: token request : ${tokenRequest.redirectUri}")

                                // Runs on the lifecycle scope, so the exchange is cancelled if the
                                // activity is destroyed before it finishes.
                                lifecycleScope.launch {
                                    runCatching {
                                        openIdAuthService.exchangeCode(tokenRequest)
                                    }.onSuccess {
                                        // This callback runs after runCatching has returned, so
                                        // anything it throws, including the non-null assertion on
                                        // accessToken, does not reach onFailure.
                                        handleAuthCode(it.accessToken!!, sessionId)
                                    }.onFailure {
                                        // Any exchange failure closes the activity without showing
                                        // the error dialog.
                                        Logger2.error(it, "KlarnaAccountActivity: failure -> $it")
                                        Logger2.info("KlarnaAccountActivity: login aborted")
                                        finish()
                                    }
                                }
                            } else {
                                // Reached when the data URI is present but neither extra is; the
                                // activity closes without a dialog.
                                Logger2.error(Error("token and exceptions are null"), "KlarnaAccountActivity: exception :both the token and exceptions are null")
                                finish()
                            }
                        }
                        else -> {
                            // An OK result with no data URI is shown as the error dialog, and its
                            // button closes the activity.
                            Logger2.error(Error("no data found exception"), "no data found exception")
                            showErrorDialog()
                        }
                    }
                } else {
                    // Any result other than RESULT_OK closes the activity without a dialog.
                    Logger2.info("KlarnaAccountActivity: login aborted")
                    finish()
                }
            }
        }
    }

    /**
     * Picks a branch from INTENT_KEY_LEGAL_DIALOG, which defaults to false, so a launch without
     * that extra always shows the consent dialog first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val enableLegalDialog = intent.getBooleanExtra(INTENT_KEY_LEGAL_DIALOG, false)

        if (enableLegalDialog) {
            // The browser login is already open for this launch, so its result is awaited.
            if (intent.getBooleanExtra(INTENT_KEY_LOGIN_STARTED, false)) return
            lifecycleScope.launch {
                Logger2.info("KlarnaAccountActivity: starting klarna login")

                val customTabsIntent = Intent(Intent.ACTION_VIEW).apply {
                    if (!hasExtra("android.support.customtabs.extra.SESSION")) {
                        val session: android.os.IBinder? = null
                        putExtras(Bundle().apply {
                            putBinder("android.support.customtabs.extra.SESSION", session)
                        })
                    }
                    putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true)
                    putExtras(Bundle())
                    putExtra(
                        "androidx.browser.customtabs.extra.SHARE_STATE",
                        0
                    )
                }

                val builder = CustomTabsIntent.Builder().build()
                val configStatus = velveViaConfigurationService.getConfiguration().first()
                if (configStatus !is AuthState.AuthStateUpdateSuccess) {
                    showErrorDialog()
                } else {
                    // The null argument leaves the registration endpoint unset; the authorization,
                    // token and end-session URLs come from the configuration.
                    val authConfig = AuthorizationServiceConfiguration(
                        Uri.parse(configStatus.authUrl),
                        Uri.parse(configStatus.tokenUrl),
                        null,
                        Uri.parse(configStatus.endSessionUrl),
                    )
                    try {
                        startActivityForResult(
                            openIdAuthService.buildIntent(
                                authConfig,
                                builder,
                                sessionId,
                                getRedirectUri(),
                                configStatus.clientId
                            ),
                            LAUNCH_KLARNA_OPEN_ID_LOGIN,
                        )
                        // Set only after the start call returns, so a launch that threw leaves the
                        // flag unset.
                        intent.putExtra(INTENT_KEY_LOGIN_STARTED, true)
                    } catch (e: ActivityNotFoundException) {
                        Logger2.error(e, "Default browser is not supported")
                        showErrorDialog()
                    }
                }
            }

        } else {
            (
                AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_klarna_account_message)
                    .setPositiveButton(
                        R.string.connect,
                        { _, _ ->
                        // Connecting runs the screen again with the dialog already accepted.
                        intent.putExtra(INTENT_KEY_LEGAL_DIALOG, true)
                        recreate()
                    },
                    )
                    .setNegativeButton(
                        R.string.dialog_klarna_account_close,
                        { _, _ -> finish() },
                    )
                    .setCancelable(false)
                    .show()
            ).colorizeButtons(2131099918)
        }
    }

    companion object {
        /**
         * Request code matched in onActivityResult to pick out the login result.
         */
        private const val LAUNCH_KLARNA_OPEN_ID_LOGIN = 6538
        /**
         * Public, so a caller that sets it to true on the launch intent skips the consent dialog
         * and goes straight to the login.
         */
        const val INTENT_KEY_LEGAL_DIALOG = "INTENT_KEY_LEGAL_DIALOG"
        private const val INTENT_KEY_SESSION_ID = "INTENT_KEY_SESSION_ID"
        /**
         * Set once the browser login starts and removed when its result arrives; while it is set,
         * onCreate returns early.
         */
        private const val INTENT_KEY_LOGIN_STARTED = "INTENT_KEY_LOGIN_STARTED"
    }
}
