/*
 * Adds an email address as a recovery credential in one screen that cycles through states: enter
 * address, wait while it is sent, enter the one-time password, then validation. The sealed State
 * type drives switchToState, which redraws the shared layout and rebinds the single submit button
 * to the action of the current state. Each request to accountService first clears the subscription
 * bag, is observed on the main thread, and maps its result to either the next state or an error
 * dialog. Only a successful OTP validation sets RESULT_OK before the activity finishes.
 */
package de.belnoza.ui.account.register

import android.app.Activity
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import de.belnoza.base.BaseActivity
import de.belnoza.dagger.BaseComponent
import de.belnoza.services.account.AccountService
import de.belnoza.services.account.dtos.mfa.MfaProcessId
import de.belnoza.services.account.dtos.recovery_credentials.AddEmailRecoveryCredentialConfirmationResult
import de.belnoza.services.account.dtos.recovery_credentials.AddEmailRecoveryCredentialResult
import de.belnoza.belnoza.R
import de.belnoza.util.design.colorizeButtons
import kotlinx.android.synthetic.main.email_login_activity.*
import unnamed.AppSchedulers
import unnamed.DiagnosticLog
import unnamed.SubscriptionBag
import java.io.IOException

class AccountRegisterEmailActivity : BaseActivity() {

	companion object {
		/**
		 * Prefix for every DiagnosticLog message written by this activity.
		 */
		private const val LOG_TAG = "LinkEmailAccountActivity"
	}

	/**
	 * Set by component.inject(this) in inject; reading it before injection throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var accountService: AccountService

	/**
	 * Holds the pending account-service request; cleared before each new request and in onDestroy.
	 */
	private val subscriptions = SubscriptionBag()

	override fun inject(component: BaseComponent) {
		component.inject(this)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.email_login_activity)

		setSupportActionBar(toolbar)
		supportActionBar?.apply {
			setDisplayHomeAsUpEnabled(true)
			setHomeAsUpIndicator(R.drawable.places_ic_clear)
			title = ""
		}

		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) // show the soft keyboard for the input field right away

		// Every launch starts at address entry, whatever state a previous instance was in.
		switchToState(State.EnterEmailAddress)
	}

	override fun onDestroy() {
		subscriptions.clear()
		super.onDestroy()
	}

	/**
	 * The up arrow, shown as a clear icon, behaves exactly like back.
	 */
	override fun onSupportNavigateUp(): Boolean {
		onBackPressed()
		return true
	}

	/**
	 * Each update method sets the visibility of all input, button and progress views, so any state
	 * can follow any other without leftover views.
	 */
	internal fun switchToState(state: State) {
		when (state) {
			State.EnterEmailAddress -> updateEnterEmailAddressUI()
			is State.SendingEmail -> updateSendingEmailAddressUI(state)
			is State.EnterOneTimePassword -> updateEnterOneTimePasswordUI(state)
			State.Validating -> updateValidatingUI()
		}
	}

	private fun updateEnterEmailAddressUI() {
		email_login_title.text = getString(R.string.account_login_email_title)
		email_login_explanation.text = getString(R.string.account_login_email_explanation)
		email_login_email_input_layout.visibility = View.VISIBLE
		email_login_email_input_layout.requestFocus()
		email_login_otp_input_layout.visibility = View.GONE
		email_login_submit_button.visibility = View.VISIBLE
		email_login_progress_bar.visibility = View.GONE

		// The listener is replaced each time this state is entered, so the same button submits the
		// address here and the OTP in the OTP state.
		email_login_submit_button.setOnClickListener {
			val emailString = email_login_email_input_edit.text.toString()
			if (Patterns.EMAIL_ADDRESS.matcher(emailString).matches()) {
				submitCurrentEmail(emailString)
			} else {
				showErrorDialog(R.string.invalid_email_message)
			}
		}
	}

	private fun updateSendingEmailAddressUI(state: State.SendingEmail) {
		email_login_title.text = getString(R.string.account_login_email_sending_title)
		// The template receives the address being sent, so the user sees where the code goes.
		email_login_explanation.text = getString(R.string.account_login_email_sending_explanation_template, state.email)
		email_login_email_input_layout.visibility = View.GONE
		email_login_otp_input_layout.visibility = View.GONE
		email_login_submit_button.visibility = View.GONE
		email_login_progress_bar.visibility = View.VISIBLE
	}

	private fun updateEnterOneTimePasswordUI(state: State.EnterOneTimePassword) {
		email_login_title.text = getString(R.string.account_login_email_enter_otp_title)
		email_login_explanation.text = getString(R.string.account_login_email_enter_otp_explanation_template, state.email)
		email_login_email_input_layout.visibility = View.GONE
		email_login_otp_input_layout.visibility = View.VISIBLE
		email_login_otp_input_layout.requestFocus()
		// Empties any earlier entry, so a retry after a bad OTP starts blank.
		email_login_otp_input_edit.setText(null as String?)
		email_login_submit_button.visibility = View.VISIBLE
		email_login_progress_bar.visibility = View.GONE

		email_login_submit_button.setOnClickListener {
			val otp = email_login_otp_input_edit.text.toString()
			// The OTP is sent unchecked; an empty field is submitted as an empty string.
			validateEmail(state.email, state.processId, otp)
		}
	}

	private fun updateValidatingUI() {
		email_login_title.text = getString(R.string.account_login_email_validating_title)
		email_login_explanation.text = null
		email_login_email_input_layout.visibility = View.GONE
		email_login_otp_input_layout.visibility = View.GONE
		email_login_submit_button.visibility = View.GONE
		email_login_progress_bar.visibility = View.VISIBLE
	}

	private fun submitCurrentEmail(email: String) {
		// Switching first hides the submit button during the request, so the address cannot be
		// submitted twice.
		switchToState(State.SendingEmail(email))
		subscriptions.clear()
		subscriptions.add(accountService.addEmailRecoveryCredential(email)
				.observeOn(AppSchedulers.mainThread())
				.subscribe({
					// Success carries the processId that validateEmail needs later; a conflict
					// closes the activity once OK is pressed; no connection and other errors
					// return to address entry.
					when (it) {
						is AddEmailRecoveryCredentialResult.NoConnectionError -> {
							showErrorDialog(R.string.no_internet_connection)
							switchToState(State.EnterEmailAddress)
						}
						is AddEmailRecoveryCredentialResult.Success -> switchToState(State.EnterOneTimePassword(email, it.processId))
						is AddEmailRecoveryCredentialResult.ConflictError -> showErrorDialog(R.string.account_register_already_used_error_message) { finish() }
						is AddEmailRecoveryCredentialResult.Error -> {
							showErrorDialog()
							switchToState(State.EnterEmailAddress)
						}
					}
				}, {
					// IOExceptions are treated as connectivity problems and not logged; any other
					// failure is logged before the generic dialog.
					if (it !is IOException) {
						DiagnosticLog.log(it, "$LOG_TAG: submitting the email address failed")
					}
					showErrorDialog()
					switchToState(State.EnterEmailAddress)
				}))
	}

	/**
	 * onClose runs only from the OK button; dismissing the dialog with back or by tapping outside
	 * skips it.
	 */
	internal fun showErrorDialog(messageRes: Int = R.string.account_mgt_generic_error_message, onClose: () -> Unit = {}) {
		val dlg = AlertDialog.Builder(this)
				.setMessage(messageRes)
				.setPositiveButton(android.R.string.ok) { _, _ -> onClose() }
				.show()
		// Called after show() because the dialog's buttons exist only once it is shown.
		colorizeButtons(dlg)
	}

	private fun validateEmail(email: String, processId: MfaProcessId, otp: String) {
		subscriptions.clear()
		subscriptions.add(accountService.validateEmailRecoveryCredential(processId, otp)
				.observeOn(AppSchedulers.mainThread())
				.subscribe({
					// BadOtpError keeps the same processId so the user can retry the same process;
					// UnknownProcessIdError resets to address entry and finishes on OK;
					// RegisteredForOtherUserError finishes on OK; AlreadyExistsForThisUserError
					// finishes at once without setting a result.
					when (it) {
						AddEmailRecoveryCredentialConfirmationResult.Success -> {
							DiagnosticLog.log("$LOG_TAG: email validation done: $it")
							// The only place that reports RESULT_OK to the caller.
							setResult(Activity.RESULT_OK)
							finish()
						}
						AddEmailRecoveryCredentialConfirmationResult.Error -> {
							showErrorDialog()
							switchToState(State.EnterEmailAddress)
						}
						AddEmailRecoveryCredentialConfirmationResult.BadOtpError -> {
							showErrorDialog(R.string.account_mgt_bad_otp_message)
							switchToState(State.EnterOneTimePassword(email, processId))
						}
						AddEmailRecoveryCredentialConfirmationResult.UnknownProcessIdError -> {
							showErrorDialog { finish() }
							switchToState(State.EnterEmailAddress)
						}
						AddEmailRecoveryCredentialConfirmationResult.ProcessExpiredError -> {
							showErrorDialog(R.string.account_email_otp_expired)
							switchToState(State.EnterEmailAddress)
						}
						AddEmailRecoveryCredentialConfirmationResult.WrongUserError -> {
							showErrorDialog()
							switchToState(State.EnterEmailAddress)
						}
						AddEmailRecoveryCredentialConfirmationResult.RegisteredForOtherUserError -> {
							showErrorDialog(R.string.account_register_already_used_error_message) { finish() }
						}
						AddEmailRecoveryCredentialConfirmationResult.AlreadyExistsForThisUserError -> {
							// already exists for this user -> close
							finish()
						}
					}
				}, {
					// Same split as in submitCurrentEmail: IOExceptions are not logged, and every
					// failure returns to address entry.
					if (it !is IOException) {
						DiagnosticLog.log(it, "$LOG_TAG: submitting the one time password failed")
					}
					showErrorDialog()
					switchToState(State.EnterEmailAddress)
				}))
	}

	/**
	 * Objects carry no data; SendingEmail keeps the address for its explanation text, and
	 * EnterOneTimePassword keeps both the address and the processId that validateEmail sends back.
	 */
	sealed class State {

		object EnterEmailAddress : State()
		data class SendingEmail(val email: String) : State()
		data class EnterOneTimePassword(val email: String, val processId: MfaProcessId) : State()
		object Validating : State()

	}

}
