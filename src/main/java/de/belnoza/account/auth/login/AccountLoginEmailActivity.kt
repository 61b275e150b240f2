/*
 * Runs a two-step email login. The user enters an email, the account service sends a one-time
 * password and returns a process id, then the user enters the code and the service validates it
 * against that id. updateUi switches one layout between the four UiState screens and rebinds the
 * continue button for each input step. The result starts as cancelled and becomes OK only on
 * successful validation. Either failure shows a toast and returns to the step the user was on.
 */
package de.belnoza.account.auth.login

import analytics.AnalyticsTracker
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import auth.AuthSource
import base.BaseEmailActivity
import databinding.EmailLoginActivityBinding
import de.belnoza.belnoza.R
import di.AppComponent
import di.AppComponentHolder
import di.AppModule
import events.EmailLoginShownEvent
import events.OtpRequestedEvent
import lock.LockServiceProvider
import service.AccountService

class AccountLoginEmailActivity : BaseEmailActivity() {

    lateinit var emailLoginService: AccountService
    lateinit var analytics: AnalyticsTracker
    /**
     * Read from the "auth_source" extra in onCreate, defaulting to AuthSource.ACCOUNT, and
     * attached to the tracked events.
     */
    lateinit var authSource: AuthSource

    // Binds the first child of the content view set in onCreate
    val binding by lazy {
        val view: View = a0.f_2.e(this, android.R.id.content)
        val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        // Throws AssertionError if read before setContentView in onCreate.
        val childAt: View = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        EmailLoginActivityBinding.bind(childAt)
    }
    val disposables = d20.a_2()
    val otpDisposables = d20.a_2()

    /**
     * Called on either request failure, just before the screen returns to the previous input step.
     */
    fun showGenericError() {
        Toast.makeText(this, R.string.account_mgt_generic_error_message, Toast.LENGTH_SHORT).show()
    }

    override fun inject() {
        val component = AppComponentHolder.instance as AppComponent
        this.lockService = LockServiceProvider.provide(component.context)
        val appModule = component.appModule as AppModule
        // checkNotNull throws IllegalStateException when the module provides no service.
        this.emailLoginService = checkNotNull(appModule.accountService)
        this.analytics = checkNotNull(appModule.analyticsTracker)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.email_login_activity)

        authSource = (intent.getSerializableExtra("auth_source") as? AuthSource) ?: AuthSource.ACCOUNT

        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            o(true)
            q()
            w("")
        }
        // Asks for the keyboard to be shown when the window gains focus, ready for the email
        // field.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        // This is the default result, so leaving by back or up reports cancel. Only a successful
        // validation replaces it.
        setResult(Activity.RESULT_CANCELED)
        // The shown event is tracked on every entry into EnteringEmail, including the return after
        // a failed request.
        updateUi(UiState.EnteringEmail)
    }

    override fun onDestroy() {
        disposables.d()
        otpDisposables.f()
        super.onDestroy()
    }

    /**
     * The toolbar's up arrow acts like back, which finishes with the cancelled result.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Every branch sets the visibility of the email field, code layout, button and progress, so
     * nothing from the previous state stays visible. In the progress states the button is hidden,
     * so its old listener cannot fire.
     */
    fun updateUi(state: UiState) {
        when (state) {
            UiState.EnteringEmail -> {
                analytics.track(EmailLoginShownEvent(authSource, 0))
                binding.title.text = getString(R.string.account_login_email_title)
                binding.explanation.text = getString(R.string.account_login_email_explanation)
                binding.emailInput.visibility = View.VISIBLE
                binding.emailInput.requestFocus()
                binding.otpLayout.visibility = View.GONE
                binding.continueButton.visibility = View.VISIBLE
                binding.progress.visibility = View.GONE
                // setOnClickListener replaces any earlier listener, so the button always runs the
                // action of the current input step.
                binding.continueButton.setOnClickListener {
                    emailInput()
                }
            }

            is UiState.SendingEmail -> {
                binding.title.text = getString(R.string.account_login_email_sending_title)
                binding.explanation.text = getString(R.string.account_login_email_sending_explanation_template, state.email)
                binding.emailInput.visibility = View.GONE
                binding.otpLayout.visibility = View.GONE
                binding.continueButton.visibility = View.GONE
                binding.progress.visibility = View.VISIBLE
            }

            is UiState.EnterOneTimePassword -> {
                binding.title.text = getString(R.string.account_login_email_enter_otp_title)
                binding.explanation.text = getString(R.string.account_login_email_enter_otp_explanation_template, state.email)
                binding.emailInput.visibility = View.GONE
                binding.otpLayout.visibility = View.VISIBLE
                binding.otpLayout.requestFocus()
                // Clears the previous code, for example when a failed validation returns to this
                // state.
                binding.otpInput.setText(null)
                binding.continueButton.visibility = View.VISIBLE
                binding.progress.visibility = View.GONE
                binding.continueButton.setOnClickListener {
                    // Capturing the state passes its processId and email on to validation and to
                    // the retry path.
                    emailInputOtp(state)
                }
            }

            UiState.Validating -> {
                binding.title.text = getString(R.string.account_login_email_validating_title)
                binding.explanation.text = ""
                binding.emailInput.visibility = View.GONE
                binding.otpLayout.visibility = View.GONE
                binding.continueButton.visibility = View.GONE
                binding.progress.visibility = View.VISIBLE
            }
        }
    }

    private fun emailInput() {
        // The email is sent as typed. It is not trimmed or checked here, so an empty string
        // reaches the service.
        val email = binding.emailInput.text.toString()
        updateUi(UiState.SendingEmail(email))
        // The process id from onSuccess is kept in the next state because validation needs it.
        emailLoginService.requestOneTimePassword(
            email,
            onSuccess = { processId ->
                analytics.track(OtpRequestedEvent(authSource = authSource))
                updateUi(UiState.EnterOneTimePassword(email, processId))
            },
            onError = {
                showGenericError()
                updateUi(UiState.EnteringEmail)
            }
        )
    }

    private fun emailInputOtp(state: UiState.EnterOneTimePassword) {
        val otp = binding.otpInput.text.toString()
        updateUi(UiState.Validating)
        // The processId ties this code to the request that produced it.
        emailLoginService.validateOneTimePassword(
            state.processId,
            otp,
            onSuccess = {
                setResult(Activity.RESULT_OK)
                finish()
            },
            onError = {
                showGenericError()
                updateUi(state)
            }
        )
    }

    /**
     * A sealed hierarchy lets the when in updateUi cover every state without an else branch.
     * Objects hold the states that carry no data.
     */
    sealed class UiState {
        object EnteringEmail : UiState()
        object Validating : UiState()
        data class SendingEmail(val email: String) : UiState()
        data class EnterOneTimePassword(val email: String, val processId: String) : UiState()
    }
}
