/*
 * Shows a one-time code entry with a description, an error hint and a submit button that is
 * enabled only for a 6-character code. setState switches between the EnterOtp and ValidatingOtp
 * states. EnterOtp makes input editable, stores the verify callback and requests the keyboard.
 * ValidatingOtp shows the code being checked, disables input and the button, and clears the
 * callback. Pressing the button or the keyboard's submit action both go through submitCode, which
 * passes the current text to the stored callback.
 */
package de.belnoza.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import base.BaseUiState
import com.google.gson.internal.f_2
import databinding.VerifyNumberViewBinding
import de.belnoza.belnoza.R
import hint.HintState
import textinput.SubmitOnEditorActionListener
import textinput.TextWatcherAdapter

class VerifyNumberView : LinearLayout {

    sealed class VerifyNumberViewState : BaseUiState() {

        data class EnterOtp(
            val onVerifyClicked: (String) -> Unit,
            val errorHint: HintState?,
            val phoneNumber: String?,
        ) : VerifyNumberViewState()

        data class ValidatingOtp(
            val mfaCode: String,
        ) : VerifyNumberViewState()
    }

    /**
     * The ui binding below is initialized before this body runs, because Kotlin runs property
     * initializers right after the super call.
     */
    constructor(context: Context?) : super(context) {
        ui.verificationCode.setOnEditorActionListener(
            SubmitOnEditorActionListener(ui.submitVerifyCode),
        )

        ui.verificationCode.addTextChangedListener(
            TextWatcherAdapter(
                onTextChangedAction = { text ->
                    ui.submitVerifyCode.isEnabled = text.length == 6
                },
            ),
        )

        ui.submitVerifyCode.setOnClickListener { submitCode() }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        ui.verificationCode.setOnEditorActionListener(
            SubmitOnEditorActionListener(ui.submitVerifyCode),
        )

        // Same wiring as the single-argument constructor.
        ui.verificationCode.addTextChangedListener(
            TextWatcherAdapter(
                onTextChangedAction = { text ->
                    ui.submitVerifyCode.isEnabled = text.length == 6
                },
            ),
        )

        ui.submitVerifyCode.setOnClickListener { submitCode() }
    }

    /**
     * Inflating with this as the parent attaches the layout's views to this LinearLayout.
     */
    private val ui: VerifyNumberViewBinding =
        VerifyNumberViewBinding.inflate(LayoutInflater.from(context), this)

    private var onVerifyClicked: ((String) -> Unit)? = null

    fun setState(state: VerifyNumberViewState) {
        when (state) {
            is VerifyNumberViewState.EnterOtp -> {
                // A null phone number selects the generic description without a number.
                val description = state.phoneNumber
                    ?.let { number ->
                        context.getString(
                            R.string.mfa_verification_description_enter_otp_for_phone_number,
                            number,
                        )
                    }
                    ?: context.getString(R.string.mfa_verification_description_enter_otp)

                ui.description.text = description
                ui.hint.setState(state.errorHint)
                // Re-enables input after ValidatingOtp disabled it. The submit button is left to
                // the text watcher, so it only turns on once the text length reaches 6.
                ui.verificationCode.isEnabled = true
                onVerifyClicked = state.onVerifyClicked

                visibility = View.VISIBLE

                // The keyboard is requested 400 ms later with SHOW_FORCED each time an EnterOtp
                // state is set.
                postDelayed(
                    {
                        val imm =
                            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(ui.verificationCode, InputMethodManager.SHOW_FORCED)
                    },
                    400,
                )
            }
            is VerifyNumberViewState.ValidatingOtp -> {
                ui.description.text =
                    context.getText(R.string.mfa_verification_description_processing)
                ui.hint.setState(null)
                // Setting the text fires the watcher, which may enable the button. The button is
                // therefore disabled after this line, not before.
                ui.verificationCode.setText(state.mfaCode)
                ui.verificationCode.isEnabled = false
                ui.submitVerifyCode.isEnabled = false

                // With no callback, a submit while validating does nothing.
                onVerifyClicked = null

                visibility = View.VISIBLE
            }
        }
    }

    private fun submitCode() {
        f_2.G(ui.verificationCode)
        // Sends the field's current text. If no callback is stored, nothing happens.
        onVerifyClicked?.invoke(ui.verificationCode.text.toString())
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
