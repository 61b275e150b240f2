/*
 * Runs the email step of account registration as a small state machine over EmailState. onCreate
 * either shows the email prompt or, when an email extra is given, fills in the address and submits
 * it straight away. submitEmail asks accountService to register the address and maps each
 * SubmitResult or error to a new state, an error dialog and in some cases an analytics event.
 * setState redraws the shared email_login_activity layout for each state and rebinds the send
 * button, so its click handler matches the visible step. The disposables field holds the running
 * request and is touched again before each new submission and on destroy.
 */
package de.belnoza.account.auth.register

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import cs.AppComponent
import cs.AppComponentImpl
import cs.AppModule
import cu.AnalyticsTracker
import de.belnoza.belnoza.R
import eu.EmailPromptShownEvent
import eu.EmailRegisterFailedEvent
import eu.EmailRegisterStartedEvent
import eu.OtpPromptShownEvent
import fh.OtpClickListener
import gj.ErrorReason
import nt.AccountService
import logging.Logger
import pt.AuthSource
import pt.LoginRequest
import qh.AccountLoginEmailBinding
import st.SubmitResult
import wg.LockServiceProvider
import zq.BaseEmailActivity
import a0.ViewUtils
import java.io.IOException

class AccountRegisterEmailActivity : BaseEmailActivity() {

    lateinit var accountService: AccountService

    lateinit var analytics: AnalyticsTracker

    /**
     * Delegates the view lookups to AccountLoginEmailBinding.bind, but still needs setContentView
     * to have run first because it reads the content frame's first child.
     */
    val binding: AccountLoginEmailBinding by lazy {
        val contentView: View = ViewUtils.requireViewById(this, android.R.id.content)
        val group = contentView as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val rootView = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        AccountLoginEmailBinding.bind(rootView)
    }

    /**
     * Read from the auth_source extra with an ACCOUNT fallback. It is attached to every analytics
     * event on this screen.
     */
    lateinit var authSource: AuthSource

    /**
     * Holds the registerEmail subscription. submitEmail calls d() on it before adding a new one
     * with c(), and onDestroy calls d() before the superclass runs.
     */
    val disposables = d20.a_2()

    /**
     * Only the account service and analytics are needed here; submitEmail and setState read both
     * later.
     */
    override fun inject() {
        (AppComponent.instance as AppComponentImpl).let {
            lockService = LockServiceProvider.create(it.lockServiceProvider)

            (it.appModule as AppModule).let { module ->
                val service = module.accountService()
                com.google.gson.internal.f_2.o(service)
                accountService = service
                val tracker = module.analyticsTracker()
                com.google.gson.internal.f_2.o(tracker)
                analytics = tracker
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.email_login_activity)

        authSource = intent.getSerializableExtra("auth_source") as? AuthSource
            ?: AuthSource.ACCOUNT

        // Makes the toolbar the action bar so that its up arrow reaches onSupportNavigateUp.
        setSupportActionBar(binding.toolbar)

        supportActionBar?.run {
            o(true)
            q()
            w("")
        }

        // Asks for the soft keyboard whenever the window gains focus, since the first visible
        // control is a text input.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        // A non-blank email extra skips the prompt: the field is pre-filled and submitted at once,
        // so EmailPromptShownEvent is not tracked. A missing, empty or whitespace-only extra shows
        // the prompt instead.
        intent.getStringExtra("email")?.let { email ->
            if (email.isNullOrBlank()) {
                setState(EmailState.Idle)
            } else {
                binding.emailText.setText(email)
                submitEmail(email)
            }
        } ?: setState(EmailState.Idle)
    }

    override fun onDestroy() {
        disposables.d()
        super.onDestroy()
    }

    /**
     * Both parameters have defaults, so callers pass only the message or action that differs. onOk
     * runs from the button labelled with android.R.string.ok.
     */
    fun showErrorDialog(
        messageRes: Int = R.string.account_mgt_generic_error_message,
        onOk: () -> Unit = {}
    ) {
        val dialog = AlertDialog.Builder(this)
            .h(messageRes)
            .m(android.R.string.ok) { _, _ -> onOk() }
            .show()
        r30.j_2.x(dialog, R.color.color_primary)
    }

    /**
     * Tracks the start and switches to the sending state before the request. This hides the inputs
     * and the send button while the request runs, so the user cannot start a second submission.
     */
    fun submitEmail(email: String) {
        analytics.track(
            EmailRegisterStartedEvent(
                authSource,
                LoginRequest.EMAIL
            )
        )
        setState(EmailState.SendingEmail(email))

        disposables.d()
        disposables.c(
            accountService
                .registerEmail(email)
                .h(b20.b_2.a())
                .i(
                    { result ->
                        when (result) {
                            is SubmitResult.Sent -> {
                                // The processId from the result travels inside the new state, and
                                // the OTP click listener is later built from that state.
                                setState(EmailState.EnterOneTimePassword(email, result.processId))
                            }
                            is SubmitResult.AlreadyRegistered -> {
                                // The state stays SendingEmail here. Only
                                // AccountAlreadyRegisteredAction, run when the user confirms the
                                // dialog, decides what follows.
                                showErrorDialog(
                                    messageRes = R.string.account_register_already_used_failure_message,
                                    onOk = AccountAlreadyRegisteredAction(this)
                                )
                                analytics.track(
                                    EmailRegisterFailedEvent(
                                        authSource,
                                        LoginRequest.EMAIL,
                                        ErrorReason.ALREADY_CLAIMED,
                                        null
                                    )
                                )
                            }
                            is SubmitResult.NoConnection -> {
                                // A missing connection resets to the prompt without an analytics
                                // failure event, unlike the Failed branch below.
                                showErrorDialog(R.string.no_internet_connection)
                                setState(EmailState.Idle)
                            }
                            is SubmitResult.Failed -> {
                                showErrorDialog()
                                setState(EmailState.Idle)
                                analytics.track(
                                    EmailRegisterFailedEvent(
                                        authSource,
                                        LoginRequest.EMAIL,
                                        ErrorReason.UNKNOWN_ERROR,
                                        null
                                    )
                                )
                            }
                        }
                    },
                    { error ->
                        if (error !is IOException) {
                            // IOExceptions skip the log. Every error, logged or not, shows the
                            // generic dialog and returns to the prompt without an analytics event.
                            Logger.e(error, "LinkEmailAccountActivity: submitting the email address failed")
                        }
                        showErrorDialog()
                        setState(EmailState.Idle)
                    }
                )
        )
    }

    /**
     * Each branch sets the visibility of both inputs, the send button and the loading indicator,
     * so the layout never depends on the previous state.
     */
    fun setState(state: EmailState) {
        when (state) {
            EmailState.Idle -> {
                // Tracked on every entry to Idle, including the resets after failed submissions,
                // so one visit to the screen can produce several prompt events.
                analytics.track(
                    EmailPromptShownEvent(
                        authSource,
                        0
                    )
                )
                binding.run {
                    titleText.setText(getString(R.string.account_login_email_title))
                    explanationText.setText(getString(R.string.account_login_email_explanation))
                    emailInputLayout.visibility = View.VISIBLE
                    emailInputLayout.requestFocus()
                    otpInputLayout.visibility = View.GONE
                    sendButton.visibility = View.VISIBLE
                    loadingIndicator.visibility = View.GONE
                    // The listener must be set again here because the EnterOneTimePassword branch
                    // replaces it with an OTP handler.
                    sendButton.setOnClickListener(com.checkout.android_sdk.View.a_2(5, this@AccountRegisterEmailActivity))
                }
            }
            is EmailState.SendingEmail -> {
                binding.run {
                    titleText.setText(getString(R.string.account_login_email_sending_title))
                    explanationText.setText(
                        getString(
                            R.string.account_login_email_sending_explanation_template,
                            state.email
                        )
                    )
                    emailInputLayout.visibility = View.GONE
                    otpInputLayout.visibility = View.GONE
                    sendButton.visibility = View.GONE
                    // No button or input stays visible while loading, so nothing can start another
                    // request until a result arrives.
                    loadingIndicator.visibility = View.VISIBLE
                }
            }
            is EmailState.EnterOneTimePassword -> {
                analytics.track(
                    OtpPromptShownEvent(
                        authSource,
                        0
                    )
                )
                binding.run {
                    titleText.setText(getString(R.string.account_login_email_enter_otp_title))
                    explanationText.setText(
                        getString(
                            R.string.account_login_email_enter_otp_explanation_template,
                            state.email
                        )
                    )
                    emailInputLayout.visibility = View.GONE
                    otpInputLayout.visibility = View.VISIBLE
                    otpInputLayout.requestFocus()
                    // Clears any earlier code so that a repeat visit to this step starts empty.
                    otpText.setText(null)
                    sendButton.visibility = View.VISIBLE
                    loadingIndicator.visibility = View.GONE
                    // Built with the current state, so the click carries this email and processId.
                    sendButton.setOnClickListener(OtpClickListener(0, this@AccountRegisterEmailActivity, state))
                }
            }
            // Shows only a title and the loader; the explanation is cleared to null.
            EmailState.Validating -> {
                binding.run {
                    titleText.setText(getString(R.string.account_login_email_validating_title))
                    explanationText.setText(null)
                    emailInputLayout.visibility = View.GONE
                    otpInputLayout.visibility = View.GONE
                    sendButton.visibility = View.GONE
                    loadingIndicator.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * setState has one branch per subclass, so a new subclass needs its own branch there to be
     * drawn. Idle and Validating carry no data and are single objects.
     */
    sealed class EmailState {
        object Idle : EmailState()
        data class EnterOneTimePassword(val email: String, val processId: String) : EmailState()
        data class SendingEmail(val email: String) : EmailState()
        object Validating : EmailState()
    }

    /**
     * Sends the toolbar's up arrow through the normal back handling; returning true marks the
     * navigation as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
