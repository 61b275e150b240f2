/*
 * Runs a two-step email sign-up: the user enters an address, and the account service starts a
 * process for it. The one-time code typed next is sent with that process id to add the email as a
 * login. renderState is where the input, code field, next button and progress bar are shown or
 * hidden, and it rebinds the next button for the current step. Each request goes into one
 * CompositeDisposable that is cleared before a new request and on destroy. On success the activity
 * returns RESULT_OK with an EMAIL auth method and closes without animation.
 */
package de.belnoza.belnoza.feature.account.ui.auth.register

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import account.AccountService
import analytics.events.AccountLoginFinishedEvent
import analytics.events.AccountLogoutEvent
import analytics.events.AuthSourceFailedEvent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import app.base.BaseActivity
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.tracking.EventSink
import auth.AuthMethod
import auth.AuthSource
import databinding.AccountRegisterEmailActivityBinding
import de.belnoza.belnoza.R
import de.belnoza.util.design.colorizeButtons

class AccountRegisterEmailActivity : BaseActivity() {

    lateinit var accountService: AccountService

    lateinit var analytics: EventSink

    /**
     * Same lookup as in the register hub: valid only after setContentView, otherwise the lazy
     * throws AssertionError.
     */
    val binding: AccountRegisterEmailActivityBinding by lazy {
        val contentView: View = androidx.core.app.ActivityCompat.requireViewById<View>(this, android.R.id.content)
        val group = contentView as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val rootView = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        AccountRegisterEmailActivityBinding.bind(rootView)
    }
    /**
     * Holds at most one live request, since every caller clears it before adding.
     */
    val disposables = CompositeDisposable()

    lateinit var authSource: AuthSource

    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = dagger.internal.DoubleCheck.lazy(component.lockServiceProvider)
        this.accountService = component.accountServiceProvider.get()
        this.analytics = component.eventSinkProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_register_email)
        authSource =
            intent.getSerializableExtra("auth_source") as? AuthSource ?: AuthSource.ACCOUNT

        setSupportActionBar(binding.a2Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setTitle("")

        // Asks for the keyboard to show when the window gets focus, as both steps start in a text
        // field.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        val emailArg = intent.getStringExtra("email")
        // A missing or blank "email" extra starts at entry; otherwise the address is prefilled and
        // sent at once, skipping the EnterEmail state and its event.
        if (emailArg == null || emailArg.isBlank()) {
            renderState(UiState.EnterEmail)
        } else {
            binding.a2SignUpEnterMail.setText(emailArg)
            registerEmail(emailArg)
        }
    }

    /**
     * Shows a one-button dialog; onOk runs only when OK is pressed.
     */
    fun showMessageDialog(messageRes: Int = 2131886217, onOk: () -> Unit = {}) {
        val dialog = AlertDialog.Builder(this)
            .setMessage(messageRes)
            .setPositiveButton(android.R.string.ok) { _, _ -> onOk() }
            .show()
        dialog.colorizeButtons(2131099918)
    }

    fun registerEmail(email: String) {
        // Sent before the request on every attempt, including when the address comes from the
        // intent.
        analytics.dispatch(AuthSourceFailedEvent(authSource, AuthMethod.Email(authSource, email), null))
        renderState(UiState.SendingEmail(email))
        // Clearing first disposes any earlier request so its late result cannot overwrite the new
        // state; clear, unlike dispose, leaves the container usable.
        disposables.clear()
        // The result is destructured; its first component is the process id that the code step
        // must send back.
        disposables.add(
            accountService.registerEmailRecovery(email)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { (processId) ->
                        renderState(UiState.EnterOneTimePassword(email, processId))
                    },
                    {
                        // Any failure ends in Error, which hides every input, leaving only up or
                        // back.
                        renderState(UiState.Error)
                    }
                )
        )
    }

    /**
     * Every branch sets the visibility of all four controls, so no two steps show at once.
     */
    fun renderState(state: UiState) {
        when (state) {
            UiState.EnterEmail -> {
                // Dispatched each time the entry step is rendered.
                analytics.dispatch(AccountLoginFinishedEvent(authSource))
                binding.a2SignInMessage.text = getString(R.string.register_sign_up_message)
                binding.a2Hint.text = getString(R.string.register_sign_up_hint)
                binding.a2SignUpEnterMailLayout.apply {
                    isVisible = true
                    requestFocus()
                }
                binding.a2SignUpCode.isVisible = false
                binding.a2NextButton.isVisible = true
                binding.a2ProgressBar.isVisible = false

                binding.a2NextButton.setOnClickListener {
                    registerEmail(binding.a2SignUpEnterMail.text.toString().trim())
                }
            }
            is UiState.SendingEmail -> {
                binding.a2SignInMessage.text = getString(R.string.register_sign_up_sending_message)
                binding.a2Hint.text = getString(R.string.register_sign_up_sending_hint, state.email)
                binding.a2SignUpEnterMailLayout.isVisible = false
                binding.a2SignUpCode.isVisible = false
                binding.a2NextButton.isVisible = false
                binding.a2ProgressBar.isVisible = true
            }
            is UiState.EnterOneTimePassword -> {
                // Dispatched each time this step is rendered, including the re-render after a
                // wrong code.
                analytics.dispatch(AccountLogoutEvent(authSource))
                binding.a2SignInMessage.text = getString(R.string.register_sign_up_code_message)
                binding.a2Hint.text =
                    getString(R.string.register_sign_up_code_hint, state.email)
                binding.a2SignUpEnterMailLayout.isVisible = false
                binding.a2SignUpCode.apply {
                    isVisible = true
                    requestFocus()
                }
                // Empties any earlier code so a retry starts blank.
                binding.a2SignUpCodeInput.setText(null)
                binding.a2NextButton.isVisible = true
                binding.a2ProgressBar.isVisible = false
                // The listener captures this state, so the email and processId sent are those of
                // the render that set it.
                binding.a2NextButton.setOnClickListener {
                    currentFocus?.clearFocus()
                    // The code confirms the email as the account's login; a wrong one keeps this
                    // step (same processId) so the code can be typed again.
                    val code = binding.a2SignUpCodeInput.text.toString().trim()
                    disposables.clear()
                    disposables.add(
                        accountService.addEmailAuth(state.email, code, state.processId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                {
                                    // The "auth_method" extra carries
                                    // accountrecovery.AuthMethod.EMAIL, a different type from the
                                    // auth.AuthMethod used elsewhere in this file.
                                    setResult(android.app.Activity.RESULT_OK, android.content.Intent()
                                        .putExtra("auth_method", accountrecovery.AuthMethod.EMAIL))
                                    finish()
                                    // Zero for both animations makes the close instant.
                                    overridePendingTransition(0, 0)
                                },
                                {
                                    // The dialog and the re-render happen together, so the code
                                    // field is already empty before OK is pressed.
                                    showMessageDialog(R.string.account_mfa_otp_invalid)
                                    renderState(UiState.EnterOneTimePassword(state.email, state.processId))
                                },
                            )
                    )
                }
            }
            UiState.Error -> {
                binding.a2SignInMessage.text = getString(R.string.register_sign_up_error_message)
                // No hint is shown, and with the next button hidden this screen offers no retry.
                binding.a2Hint.text = null
                binding.a2SignUpEnterMailLayout.isVisible = false
                binding.a2SignUpCode.isVisible = false
                binding.a2NextButton.isVisible = false
                binding.a2ProgressBar.isVisible = false
            }
        }
    }

    override fun onDestroy() {
        // Disposing here keeps a pending request from rendering into a destroyed activity.
        disposables.clear()
        super.onDestroy()
    }

    /**
     * The toolbar's up arrow behaves like back, and returning true marks it handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Steps go from EnterEmail to SendingEmail to EnterOneTimePassword; Error is reached only from
     * a failed send.
     */
    sealed class UiState {
        object EnterEmail : UiState()

        /**
         * processId comes from the send result and must be paired with the code in addEmailAuth.
         */
        data class EnterOneTimePassword(val email: String, val processId: String) : UiState()

        data class SendingEmail(val email: String) : UiState()

        object Error : UiState()
    }
}
