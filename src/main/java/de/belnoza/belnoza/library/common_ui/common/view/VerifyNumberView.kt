/*
 * Lets the user type a six-character verification code and submit it, switching between an input
 * state and a read-only checking state. Callers drive it through setState. The submit button
 * passes the typed text to onCodeChanged, which EnterOtp sets and ValidatingOtp clears, so clicks
 * during validation reach no callback.
 */
package de.belnoza.belnoza.library.common_ui.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.base.UiState
import databinding.VerifyNumberBinding
import de.belnoza.belnoza.library.common_ui.R
import app.hint.HintState
import input.SubmitOnEditorActionListener
import app.ui.util.VerifyNumberTextWatcher
import util.FlowUtils

class VerifyNumberView @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
) : LinearLayout(context, attributeSet) {

  private val binding = VerifyNumberBinding.inflate(LayoutInflater.from(context), this)

  /**
   * Receives the entered code on submit. When it is null, the button only hides the keyboard.
   */
  var onCodeChanged: ((String) -> Unit)? = null

  init {
    binding.verificationCode.setOnEditorActionListener(SubmitOnEditorActionListener(binding.submitVerifyCode))
    binding.verificationCode.addTextChangedListener(VerifyNumberTextWatcher {
      // Enabled at exactly six characters only; five or seven leave it disabled.
      this@VerifyNumberView.binding.submitVerifyCode.isEnabled = (it.length == 6)
    })
    binding.submitVerifyCode.setOnClickListener {
      // The keyboard is hidden even when no callback is set.
      FlowUtils.hideKeyboard(binding.verificationCode)
      onCodeChanged?.invoke(binding.verificationCode.text.toString())
    }
  }

  fun setState(state: VerifyState) {
    when (state) {
      is VerifyState.EnterOtp -> {
        this.binding.messageText.setText(
          if (state.phoneNumber == null) context.getString(R.string.sms_notification_explanation)
          else context.getString(R.string.sms_notification_explanation_with_number, state.phoneNumber)
        )
        this.binding.hintView.setState(state.errorHint)
        this.binding.verificationCode.isEnabled = true
        onCodeChanged = state.onVerifyClicked
        visibility = VISIBLE
        // Focus is requested after 400 ms through the view's message queue rather than during this
        // call.
        postDelayed({ binding.verificationCode.requestFocus() }, 400)
      }
      is VerifyState.ValidatingOtp -> {
        binding.messageText.text = context.getText(R.string.sms_notification_explanation_checking)
        binding.hintView.setState(null)
        binding.verificationCode.setText(state.mfaCode)
        binding.verificationCode.isEnabled = false
        // Disabling comes after setText, so it holds even if the text watcher enables the button
        // for a six-character code.
        binding.submitVerifyCode.isEnabled = false
        onCodeChanged = null
        visibility = VISIBLE
      }
    }
  }

  sealed class VerifyState : UiState() {
    data class EnterOtp(val onVerifyClicked: (String) -> Unit, val errorHint: HintState?, val phoneNumber: String?) : VerifyState()
    data class ValidatingOtp(val mfaCode: String) : VerifyState()
  }
}
