/*
 * Drives phone-number registration with SMS verification in two stages on one screen. On start it
 * asks the Google credentials hint picker for a phone number. A picked number, or one typed and
 * submitted, goes to accountService.registerMfaPhoneNumber. A Success result swaps the form to a
 * code field, starts PhoneVerificationHelper to prefill the code from an incoming SMS, and
 * subscribes to mfaConfirmation, whose success ends the activity with RESULT_OK. Every other
 * outcome opens an error dialog that reveals the phone field for editing or finishes on cancel,
 * and each subscription is collected in subscriptions and handed to c() in onDestroy.
 */
package de.belnoza.ui.account.register.phone

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.belnoza.base.BaseActivity
import de.belnoza.dagger.BaseComponent
import de.belnoza.services.account.AccountService
import de.belnoza.services.account.dtos.mfa.MfaCode
import de.belnoza.services.account.dtos.mfa.MfaConfirmationResult
import de.belnoza.services.account.dtos.mfa.MfaPhoneNumber
import de.belnoza.services.account.dtos.mfa.MfaProcessId
import de.belnoza.belnoza.R
import javax.inject.Inject
import unnamed.bbj
import unnamed.bbl
import unnamed.bbm
import unnamed.bcc
import unnamed.bkc
import unnamed.cgk
import unnamed.yu

/**
 * Handles registration with SMS-verification
 */
internal class AccountRegisterPhoneActivity : BaseActivity() {


  /**
   * Set by component.inject(this) in inject(); because it is lateinit, any read before that throws
   * UninitializedPropertyAccessException.
   */
  @Inject
  lateinit var accountService: AccountService

  /**
   * Collects every subscription this activity makes, each added through bkc.a; onDestroy calls c()
   * on it.
   */
  private val subscriptions = bbl()


  override fun inject(component: BaseComponent) {
    component.inject(this)
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.mfa_setup_activity)

    setSupportActionBar(findViewById(R.id.toolbar))

    supportActionBar?.run {
      a(getString(R.string.mfa_setup_title))
      b(true)
    }

    findViewById<AppCompatTextView>(R.id.mfa_status).setText(R.string.mfa_setup_message)
    // INVISIBLE hides the field but keeps its space while the hint picker is up; showError and a
    // declined hint make it VISIBLE again.
    findViewById<TextInputLayout>(R.id.mfa_phone_number_layout).visibility = View.INVISIBLE

    // Opens the hint picker at once; its answer comes back through onActivityResult under
    // RESOLVE_HINT.
    requestHint()

    findViewById<AppCompatButton>(R.id.submit_mfa_button)
        .setOnClickListener(object : View.OnClickListener {
          override fun onClick(v: View?) {
            val phoneNumberEdit = findViewById<TextInputEditText>(R.id.mfa_phone_number_edit)
            val pn = phoneNumberEdit.text.toString()
            // Only the length is checked, and every character counts: "1234" gets the
            // invalid-number dialog, while "+49 1" (5 characters) is sent on.
            if (pn.length < 5) {
              showError(R.string.mfa_message_invalid_phone_number)
            } else {
              startRegistrationWithPhoneNumber(pn)
            }
          }
        })

  }

  private fun startRegistrationWithPhoneNumber(pn: String) {
    val phoneNumber = MfaPhoneNumber(pn)
    cgk.c("Chosen phone number: $pn")

    // Results pass through a(bbj.a()) before touching views; a thrown error is logged with cgk.a
    // and shown as the generic dialog.
    val subscription = accountService.registerMfaPhoneNumber(phoneNumber)
        .a(bbj.a())
        .a(bcc<PhoneRegistrationResult> {
          // Success moves to the code form; each error result picks its own dialog text, and Error
          // uses the default message.
          when (it) {
            is PhoneRegistrationResult.NoConnectionError -> showError(R.string.no_internet_connection)
            is PhoneRegistrationResult.Success -> displayFormForEnteringMfaVerificationCode(it.processId)
            PhoneRegistrationResult.AlreadyRegistered -> showError(R.string.mfa_message_phone_number_already_registered)
            PhoneRegistrationResult.Error -> showError()
          }
        }, bcc<Throwable> { t ->
          cgk.a(t)
          showError()
        })

    bkc.a(subscriptions, subscription)
  }

  /**
   * Makes the phone field visible so the number can be corrected. The edit button has no listener,
   * so it only closes the dialog, while cancel finishes the activity. Called without an argument,
   * it shows the generic error text.
   */
  private fun showError(msgResId: Int = R.string.mfa_message_generic_error) {
    findViewById<TextInputLayout>(R.id.mfa_phone_number_layout).visibility = View.VISIBLE
    AlertDialog.Builder(this)
        .b(msgResId)
        .a(R.string.edit, null)
        .b(android.R.string.cancel) { _, _ -> finish() }
        .c()
  }

  /**
   * Switches the screen to the code stage and starts two separate subscriptions: one fills the
   * code field from an SMS, and the other waits on mfaConfirmation and closes the activity.
   */
  private fun displayFormForEnteringMfaVerificationCode(mfaProcessId: MfaProcessId) {

    findViewById<AppCompatTextView>(R.id.mfa_status).setText(R.string.waiting_for_mfa_sms_message)
    findViewById<TextInputLayout>(R.id.mfa_phone_number_layout).visibility = View.GONE
    findViewById<TextInputLayout>(R.id.mfa_verification_layout).visibility = View.VISIBLE

    // Hides the keyboard left open from typing the phone number.
    closeKeyboard()

    val helper = PhoneVerificationHelper(this)
    val subscription = helper.waitForVerification()
        .a(bcc<bbm> {
          findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        })
        .a(bbj.a())
        .a(bcc<MfaCode> {
          findViewById<ProgressBar>(R.id.progress_bar).visibility = View.INVISIBLE
          findViewById<TextInputEditText>(R.id.mfa_verification_code).setText(it.toString())
        }, bcc<Throwable> {
          cgk.a(it)
        })

    bkc.a(subscriptions, subscription)
    // This is the only path in this activity to RESULT_OK: success of mfaConfirmation for this
    // process id, whether the code came from the SMS or was typed. A failure is only logged and
    // the screen stays open.
    val confirmationSubscription = accountService.mfaConfirmation(mfaProcessId)
        .a(bbj.a())
        .a(bcc<MfaConfirmationResult> {
          cgk.c("Phone number verified")
          Toast.makeText(this, "Phone number verified", Toast.LENGTH_LONG).show()
          setResult(Activity.RESULT_OK)
          finish()
        }, bcc<Throwable> {
          cgk.b(it, "Mfa Verification failed.")
        })
    bkc.a(subscriptions, confirmationSubscription)

    // Reuses the submit button, replacing its phone-number listener with one that passes the
    // field's current text to enterMfaVerificationCode; the activity reacts only through the
    // mfaConfirmation subscription above.
    findViewById<AppCompatButton>(R.id.submit_mfa_button).run {
      setText(R.string.verify)

      setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
          val mfaVerificationCode = this@AccountRegisterPhoneActivity.findViewById<TextInputEditText>(R.id.mfa_verification_code)
          val code = MfaCode(mfaVerificationCode.text.toString())
          accountService.enterMfaVerificationCode(code)
        }
      })
    }
  }

  /**
   * Uses the focused view's window token to hide the soft keyboard, then clears focus; does
   * nothing when no view has focus.
   */
  private fun closeKeyboard() {
    val currentFocus = currentFocus
    if (currentFocus != null) {
      val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
      currentFocus.clearFocus()
    }
  }

  private fun requestHint() {
    val hintRequest = HintRequest.Builder()
        .a(true)
        .a()
    val credentialsApiClient = GoogleApiClient.Builder(this)
        .a(yu.d)
        .b()
    val intent = yu.g.a(
        credentialsApiClient, hintRequest)

    // Launches the picker's pending intent; RESOLVE_HINT identifies its result in
    // onActivityResult.
    startIntentSenderForResult(intent.intentSender, RESOLVE_HINT, null, 0, 0, 0)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    when (requestCode) {
      RESOLVE_HINT ->
        if (resultCode == Activity.RESULT_OK) {
          val credential: Credential? = data?.getParcelableExtra("com.google.android.gms.credentials.Credential")

          // The value from credential.a() is placed in the field and registered at once, without
          // the length check the submit button applies. A RESULT_OK without this extra throws
          // IllegalStateException through error().
          if (credential != null) {
            val selectedPhoneNumber = credential.a()
            findViewById<TextInputEditText>(R.id.mfa_phone_number_edit).setText(selectedPhoneNumber)

            startRegistrationWithPhoneNumber(selectedPhoneNumber)
          } else {
            error("Parcelable extra com.google.android.gms.credentials.Credential is missing")
          }
        } else {
          // Any non-OK result, such as the picker being dismissed, reveals the phone field for
          // manual entry.
          findViewById<TextInputLayout>(R.id.mfa_phone_number_layout).visibility = View.VISIBLE
        }
    }
  }


  override fun onOptionsItemSelected(item: MenuItem?): Boolean {
    // The toolbar's home item closes the activity; other items get the default handling.
    return if (item?.itemId == android.R.id.home) {
      finish()
      true
    } else {
      super.onOptionsItemSelected(item)
    }
  }

  override fun onDestroy() {
    // Hands all collected subscriptions to c() before the activity is destroyed.
    subscriptions.c()
    super.onDestroy()
  }

  companion object {

    /**
     * Request code for the hint picker; onActivityResult ignores any other code.
     */
    private const val RESOLVE_HINT = 4000
  }
}
