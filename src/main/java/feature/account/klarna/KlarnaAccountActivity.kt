/*
 * Runs an OpenID login in a browser tab for account management, behind a terms dialog. onCreate
 * first shows the dialog, and accepting it sets a flag in the intent and recreates the activity.
 * The recreated activity reads the configuration status and, when it is supported, starts the
 * authorization intent for a result. onActivityResult turns the redirect into a token request,
 * runs the exchange in lifecycleScope and hands the code and session id to the subclass. Intent
 * extras hold the session id, the terms flag and a login-started flag, so this state survives
 * recreation.
 */
package feature.account.klarna

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import app.auth.appauth.AuthIntentProvider
import app.factories.EventSink
import assetpack.LayoutUtils
import de.belnoza.belnoza.R
import evvivel.VelveViaConfigurationService
import evvivel.VelveViaResult
import kotlinx.coroutines.launch
import logging.Logger
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import ui.mvi.BaseActivity
import java.util.UUID

abstract class KlarnaAccountActivity : BaseActivity() {
    /**
     * Must be set before the login path in onCreate runs; it builds the authorization intent and
     * performs the code exchange.
     */
    lateinit var openIdAuthService: AuthIntentProvider
    /**
     * Used only by the terms dialog buttons to log accept or decline, so it must be set before
     * either button is pressed.
     */
    lateinit var analytics: EventSink

    /**
     * Fixed per launch intent and sent with the auth request, then passed on as userId. A
     * recreated activity keeps the value.
     */
    private val sessionId: String by lazy {
        // Reading the extra first means the UUID is made at most once per intent, and storing it
        // is what lets recreate() and onActivityResult reuse it.
        intent.getStringExtra(INTENT_KEY_SESSION_ID)
            ?: UUID.randomUUID().toString().also { intent.putExtra(INTENT_KEY_SESSION_ID, it) }
    }
    /**
     * Its current configuration status decides, in onCreate, between starting the login and
     * showing the error dialog.
     */
    lateinit var velveViaConfigurationService: VelveViaConfigurationService

    /**
     * Supplied by the subclass and passed unchanged into the authorization intent.
     */
    abstract val redirectUri: String

    /**
     * Called from lifecycleScope after a successful exchange, with the sessionId as userId; this
     * class does not finish on success, so the subclass decides what follows.
     */
    abstract fun onAuthCodeReceived(authCode: String, userId: String)

    /**
     * Non-cancelable, so the only way out is OK, which finishes the activity. Shown for an auth
     * exception, a result without data, or an unsupported configuration.
     */
    fun showErrorDialog() {
        val dialog = AlertDialog.Builder(this@KlarnaAccountActivity)
            .setMessage(R.string.account_mgt_generic_error_message)
            .setPositiveButton(
                R.string.button_ok
            ) { _, _ -> finish() }
            .setCancelable(false)
            .show()
        LayoutUtils.tintDialogButtons(dialog, R.color.color_primary)
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_AUTH) {
            // Cleared before any branch, so whatever the outcome, a later onCreate with the terms
            // flag starts a fresh login instead of returning early.
            intent.removeExtra(INTENT_KEY_LOGIN_STARTED)
            when (resultCode) {
                RESULT_OK -> {
                    if (data?.data != null) {
                        Logger.d("KlarnaAccountActivity: handle auth response :$data")
                        // Both are read from the same intent and the exception is checked first,
                        // so it wins if a response is also present.
                        val ex = AuthorizationException.fromIntent(data)
                        val tokenRequest = AuthorizationResponse.fromIntent(data)?.createTokenExchangeRequest()
                        if (ex != null) {
                            Logger.e(Error(ex), "KlarnaAccountActivity: exception :${ex.message}")
                            showErrorDialog()
                        } else if (tokenRequest != null) {
                            Logger.d("KlarnaAccountActivity: token request : ${tokenRequest.h}")
                            // runCatching turns any error thrown by the exchange into the failure
                            // branch, which closes the activity without the error dialog.
                            lifecycleScope.launch {
                                runCatching {
                                    openIdAuthService.exchangeCode(
                                        tokenRequest
                                    )
                                }
                                    .onSuccess {
                                        onAuthCodeReceived(
                                            authCode = it.a!!,
                                            userId = sessionId
                                        )
                                    }
                                    .onFailure { e ->
                                        Logger.e(e, "KlarnaAccountActivity: failure -> $e")
                                        Logger.d("KlarnaAccountActivity: login aborted")
                                        finish()
                                    }
                            }
                        } else {
                            // There is neither an exception nor a usable response, so the activity
                            // closes without the error dialog.
                            Logger.e(
                                Error("token and exceptions are null"),
                                "KlarnaAccountActivity: exception :both the token and exceptions are null"
                            )
                            finish()
                        }
                    } else {
                        Logger.e(
                            Error("no data found exception"),
                            "no data found exception"
                        )
                        showErrorDialog()
                    }
                }

                else -> {
                    // Any result other than RESULT_OK, such as RESULT_CANCELED, is treated as an
                    // aborted login.
                    Logger.d("KlarnaAccountActivity: login aborted")
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With the extra set, login starts at once. Without it, the terms dialog shows, and its
        // continue button logs the event and runs the screen again with the extra set.
        if (intent.getBooleanExtra("INTENT_KEY_LEGAL_DIALOG", false)) {
            // The browser login is already open for this launch, so its result is awaited.
            if (intent.getBooleanExtra(INTENT_KEY_LOGIN_STARTED, false)) return
            lifecycleScope.launch {
                Logger.d("KlarnaAccountActivity: starting klarna login")
                val customTabsIntent = CustomTabsIntent.Builder().build()

                val config = androidx.activity.result.d_2.j(
                    velveViaConfigurationService.currentConfigurationStatus
                )

                // Any status other than VelveViaSupported ends in the error dialog.
                if (config is VelveViaResult.VelveViaSupported) {
                    // AppAuth's configuration takes the authorization, token, registration and
                    // end-session endpoints in that order, and the registration endpoint is left
                    // null.
                    val serviceConfiguration = AuthorizationServiceConfiguration(
                        config.authorizationEndpoint.toUri(),
                        config.tokenEndpoint.toUri(),
                        null,
                        config.endSessionEndpoint.toUri()
                    )
                    // The result comes back to onActivityResult under RC_AUTH, and the session id
                    // sent here is the same value later passed as userId.
                    startActivityForResult(
                        openIdAuthService.buildIntent(
                            serviceConfiguration = serviceConfiguration,
                            customTabsIntent = customTabsIntent,
                            sessionId = sessionId,
                            redirectUri = redirectUri,
                            bff = config.bff

                        ),
                        RC_AUTH
                    )
                    // Set only after the intent is started, so a recreation while the browser is
                    // open returns early in onCreate instead of launching a second login.
                    intent.putExtra(INTENT_KEY_LOGIN_STARTED, true)
                } else {
                    showErrorDialog()
                }
            }
        } else {
            val dialog = AlertDialog.Builder(this@KlarnaAccountActivity)
                .setMessage(R.string.auth_sign_up_agree_terms_description)
                .setPositiveButton(R.string.auth_sign_up_button_continue) { _, _ ->
                    analytics.log(
                        event =
                        LegalDialogAccepted.legalDialogAcceptedAccountMgtActivity()
                    )
                    intent.putExtra("INTENT_KEY_LEGAL_DIALOG", true)
                    recreate()
                }
                .setNegativeButton(R.string.auth_sign_up_button_cancel) { _, _ ->
                    analytics.log(
                        event =
                        LegalDialogDeclined.legalDialogDeclinedAccountMgtActivity()
                    )
                    finish()
                }
                .setCancelable(false)
                .show()
            LayoutUtils.tintDialogButtons(dialog, R.color.color_primary)
        }
    }

    companion object {
        /**
         * Request code given to startActivityForResult. onActivityResult handles only results
         * carrying this code and leaves the rest to the superclass.
         */
        private const val RC_AUTH = 6538
        private const val INTENT_KEY_SESSION_ID = "INTENT_KEY_SESSION_ID"
        /**
         * Marks that the browser login was launched for this intent. It is set after
         * startActivityForResult and removed when the result arrives.
         */
        private const val INTENT_KEY_LOGIN_STARTED = "INTENT_KEY_LOGIN_STARTED"
    }

}
