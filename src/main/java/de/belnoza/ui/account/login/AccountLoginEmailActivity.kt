/*
 * Runs an account recovery by email on one screen: the user enters an address, the service sends a
 * one-time password, the user types that code, and a verified restore token goes back to the
 * caller as the activity result. switchToState is the only entry point that redraws the shared
 * layout, and each render method sets the visibility of every input, the button and the progress
 * bar, so nothing from the previous step stays on screen. submitCurrentEmail and validateEmail
 * each clear subscriptions before starting their request, then feed every outcome back into
 * switchToState on the main thread. The result stays RESULT_CANCELED unless verification succeeds.
 */
package de.belnoza.ui.account.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.belnoza.base.BaseActivity
import de.belnoza.dagger.BaseComponent
import de.belnoza.services.account.AccountService
import de.belnoza.services.account.dtos.mfa.MfaProcessId
import de.belnoza.services.account.dtos.recovery.EmailRecoveryResult
import de.belnoza.services.account.dtos.recovery.EmailRecoveryVerificationResult
import de.belnoza.belnoza.R
import de.belnoza.util.design.colorizeButtons
import java.io.IOException
import javax.inject.Inject
import unnamed.Consumer
import unnamed.DiagnosticLog
import unnamed.Schedulers
import unnamed.SubscriptionList

class AccountLoginEmailActivity : BaseActivity() {

    companion object {
        /**
         * Extra key under which the Success branch of validateEmail stores the restore token in
         * the RESULT_OK intent; the caller reads it from the returned data.
         */
        const val RESULT_KEY_RESTORE_TOKEN = "restore_token"
        /**
         * Prefix for DiagnosticLog messages; it does not match the class name.
         */
        private const val LOG_TAG = "AccountRecoveryViaEmailActivity"
    }

    @Inject
    lateinit var accountService: AccountService

    /**
     * Holds the subscription of the request in flight; it is cleared before each new request and
     * in onDestroy.
     */
    private val subscriptions = SubscriptionList()


    /**
     * Lets the component set accountService, which both request methods use.
     */
    override fun inject(component: BaseComponent) { component.inject(this) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.email_login_activity)
        setSupportActionBar(findViewById(R.id.toolbar) as Toolbar?)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.places_ic_clear)
            setTitle("")
        }

        // Opens the keyboard at once, because the first step is typing an address.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        // Sets the default result, so leaving by back, up or any error path reports
        // RESULT_CANCELED; only verification Success overwrites it.
        setResult(RESULT_CANCELED)

        switchToState(State.EnterEmailAddress)
    }


    /**
     * The up icon, a clear mark, acts like back and ends the screen with the cancelled result.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }


    /**
     * The when covers every subclass of the sealed State, so adding a state forces a new branch
     * here.
     */
    internal fun switchToState(state: State) = when (state) {
        State.EnterEmailAddress -> renderEnterEmailAddressUI()
        is State.SendingEmail -> renderSendingEmailUI(state)
        is State.EnterOneTimePassword -> renderEnterOneTimePasswordUI(state)
        State.Validating -> renderValidatingUI()
    }


    /**
     * Sets a new submit listener on each entry; it sends the email field text as it stands, with
     * no trimming or check, so an empty field still reaches the service.
     */
    private fun renderEnterEmailAddressUI() {
        findViewById<TextView>(R.id.email_login_title).text = getString(R.string.account_login_email_title)
        findViewById<TextView>(R.id.email_login_explanation).text = getString(R.string.account_login_email_explanation)
        findViewById<TextInputLayout>(R.id.email_login_email_input_layout).visibility = View.VISIBLE
        findViewById<TextInputLayout>(R.id.email_login_email_input_layout).requestFocus()
        findViewById<TextInputLayout>(R.id.email_login_otp_input_layout).visibility = View.GONE
        findViewById<Button>(R.id.email_login_submit_button).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.email_login_progress_bar).visibility = View.GONE
        findViewById<Button>(R.id.email_login_submit_button).setOnClickListener {
            val input = findViewById<TextInputEditText>(R.id.email_login_email_input_edit)
            submitCurrentEmail(input.text.toString())
        }
    }


    /**
     * Hides both inputs and the button so nothing can be submitted twice while the request runs;
     * the explanation template gets the typed address.
     */
    private fun renderSendingEmailUI(state: State.SendingEmail) {
        findViewById<TextView>(R.id.email_login_title).text = getString(R.string.account_login_email_sending_title)
        val explanation = getString(R.string.account_login_email_sending_explanation_template, state.email)
        findViewById<TextView>(R.id.email_login_explanation).text = explanation
        findViewById<TextInputLayout>(R.id.email_login_email_input_layout).visibility = View.GONE
        findViewById<TextInputLayout>(R.id.email_login_otp_input_layout).visibility = View.GONE
        findViewById<Button>(R.id.email_login_submit_button).visibility = View.GONE
        findViewById<ProgressBar>(R.id.email_login_progress_bar).visibility = View.VISIBLE
    }


    /**
     * The submit listener captures this state's email and processId, so the code is checked
     * against the process that recoverViaEmail returned.
     */
    private fun renderEnterOneTimePasswordUI(state: State.EnterOneTimePassword) {
        findViewById<TextView>(R.id.email_login_title).text = getString(R.string.account_login_email_enter_otp_title)
        val explanation =
            getString(R.string.account_login_email_enter_otp_explanation_template, state.email)
        findViewById<TextView>(R.id.email_login_explanation).text = explanation
        findViewById<TextInputLayout>(R.id.email_login_email_input_layout).visibility = View.GONE
        findViewById<TextInputLayout>(R.id.email_login_otp_input_layout).visibility = View.VISIBLE
        findViewById<TextInputLayout>(R.id.email_login_otp_input_layout).requestFocus()
        // Empties the code field on every entry, including the return after a bad code; the cast
        // gives null a type so a single setText overload is picked.
        findViewById<TextInputEditText>(R.id.email_login_otp_input_edit).setText(null as String?)
        findViewById<Button>(R.id.email_login_submit_button).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.email_login_progress_bar).visibility = View.GONE

        findViewById<Button>(R.id.email_login_submit_button).setOnClickListener {
            val input = findViewById<TextInputEditText>(R.id.email_login_otp_input_edit)
            validateEmail(state.email, state.processId, input.text.toString())
        }
    }


    /**
     * Blanks the explanation and shows only the progress bar while the code is checked.
     */
    private fun renderValidatingUI() {
        findViewById<TextView>(R.id.email_login_title).text = getString(R.string.account_login_email_validating_title)
        findViewById<TextView>(R.id.email_login_explanation).text = ""
        findViewById<TextInputLayout>(R.id.email_login_email_input_layout).visibility = View.GONE
        findViewById<TextInputLayout>(R.id.email_login_otp_input_layout).visibility = View.GONE
        findViewById<Button>(R.id.email_login_submit_button).visibility = View.GONE
        findViewById<ProgressBar>(R.id.email_login_progress_bar).visibility = View.VISIBLE
    }


    private fun submitCurrentEmail(emailAddress: String) {
        // Switching first locks the UI before the request starts.
        switchToState(State.SendingEmail(emailAddress))

        // Drops any earlier request so its late answer cannot move the screen to another state.
        subscriptions.clear()

        // observeOn moves the handlers to the main thread because each one touches views.
        subscriptions.add(accountService.recoverViaEmail(emailAddress)
                .observeOn(Schedulers.mainThread())
                .subscribe(Consumer {
                    when (it) {
                        is EmailRecoveryResult.Success -> {
                            switchToState(State.EnterOneTimePassword(emailAddress, it.processId))
                        }

                        is EmailRecoveryResult.NoConnectionError -> {
                            // A no-connection result shows its own toast, while a thrown
                            // IOException below gets the generic one.
                            displayNoConnectionErrorToast()
                            switchToState(State.EnterEmailAddress)
                        }

                        is EmailRecoveryResult.Error -> {
                            displayGenericErrorToast()
                            switchToState(State.EnterEmailAddress)
                        }

                        // NotFoundError is an object and is matched by equality; the screen stays
                        // in SendingEmail until the dialog's OK returns it to email entry.
                        EmailRecoveryResult.NotFoundError -> {
                            displayDoesNotExistDialog {
                                switchToState(State.EnterEmailAddress)
                            }
                        }
                    }
                }, Consumer {
                    // IOExceptions are not logged; any other throwable logs a message without the
                    // throwable, unlike the code step.
                    if (it !is IOException) {
                        DiagnosticLog.error("$LOG_TAG: submitting the email address failed")
                    }
                    displayGenericErrorToast()
                    switchToState(State.EnterEmailAddress)
                }))
    }


    /**
     * email is carried only to rebuild the code-entry state after a bad code.
     */
    private fun validateEmail(email: String, processId: MfaProcessId, otp: String) {
        switchToState(State.Validating)

        subscriptions.clear()

        subscriptions.add(accountService.recoverViaEmailVerification(processId, otp)
                .observeOn(Schedulers.mainThread())
                .subscribe(Consumer {
                    when (it) {
                        is EmailRecoveryVerificationResult.Success -> {
                            // Success is the only path that sets RESULT_OK; finish returns the
                            // token to the caller.
                            DiagnosticLog.log("$LOG_TAG: email validation done")
                            val intent = Intent().apply {
                                putExtra(RESULT_KEY_RESTORE_TOKEN, it.restoreToken)
                            }
                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }

                        is EmailRecoveryVerificationResult.Error -> {
                            displayGenericErrorToast()
                            switchToState(State.EnterEmailAddress)
                        }

                        // Only a bad code keeps the same processId, so the user can retry without
                        // a new email; every other failure restarts at email entry.
                        EmailRecoveryVerificationResult.BadOtpError -> {
                            displayBadOtpErrorToast()
                            switchToState(State.EnterOneTimePassword(email, processId))
                        }

                        EmailRecoveryVerificationResult.UnknownProcessIdError -> {
                            displayGenericErrorToast()
                            switchToState(State.EnterEmailAddress)
                        }

                        EmailRecoveryVerificationResult.ProcessExpiredError -> {
                            displayGenericErrorToast()
                            switchToState(State.EnterEmailAddress)
                        }

                        EmailRecoveryVerificationResult.WrongUserError -> {
                            displayGenericErrorToast()
                            switchToState(State.EnterEmailAddress)
                        }

                        EmailRecoveryVerificationResult.NotFoundError -> {
                            displayGenericErrorToast()
                            switchToState(State.EnterEmailAddress)
                        }
                    }
                }, Consumer {
                    if (it !is IOException) {
                        // Here the throwable itself is logged with the message, so the stack is
                        // kept.
                        DiagnosticLog.log(it, "$LOG_TAG: submitting the one time password failed")
                    }
                    displayGenericErrorToast()
                    switchToState(State.EnterEmailAddress)
                }))
    }


    /**
     * Internal rather than private, like displayGenericErrorToast and displayDoesNotExistDialog.
     */
    internal fun displayNoConnectionErrorToast() {
        Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
    }


    internal fun displayGenericErrorToast() {
        Toast.makeText(this, R.string.account_mgt_generic_error_message, Toast.LENGTH_SHORT).show()
    }


    private fun displayBadOtpErrorToast() {
        Toast.makeText(this, R.string.account_mgt_bad_otp_message, Toast.LENGTH_SHORT).show()
    }


    /**
     * setCancelable(false) means onClose runs only from the OK button, so the flow cannot hang in
     * SendingEmail behind a dismissed dialog.
     */
    internal fun displayDoesNotExistDialog(
        onClose: () -> Unit
    ) {
        AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.account_login_account_does_not_exist_title)
                .setMessage(this@AccountLoginEmailActivity.getString(R.string.account_login_account_does_not_exist_message))
                .setPositiveButton(android.R.string.ok, { _, _ ->
                    onClose()
                })
                .show()
                .colorizeButtons()
    }


    /**
     * Each step of the flow; only the two data classes carry values, which the render methods put
     * into text and listeners.
     */
    sealed class State {
        object EnterEmailAddress : State()
        data class SendingEmail(val email: String) : State()
        /**
         * processId ties the entered code to the recovery process started for this email.
         */
        data class EnterOneTimePassword(
            val email: String,
            val processId: MfaProcessId
        ) : State()

        object Validating : State()
    }


    override fun onDestroy() {
        // Cleared before super so a pending answer does not call switchToState on a destroyed
        // activity.
        subscriptions.clear()
        super.onDestroy()
    }

}
