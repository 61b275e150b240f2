/*
 * Drives a two-step email login screen. The user enters an address to request a one-time code,
 * then enters that code to log in or attach the email to the current account. One private
 * showState method is the only place that rewrites the views. It moves between four State values
 * and installs a new submit handler in the two states that accept input. Each request is
 * subscribed into disposables, and its success or error callback calls showState again on the main
 * thread. A restore token from a fresh login is returned to the caller as the activity result.
 */
package de.belnoza.belnoza.feature.account.ui.auth.login

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import account.AccountService
import accountrecovery.AuthMethod
import auth.AuthSource
import app.analytics.events.AccountLoginEvent
import app.analytics.events.ItemCancelledEvent
import app.analytics.events.ItemReportedEvent
import app.tracking.EventSink
import de.belnoza.belnoza.R
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import logging.Logger
import ui.binding.EmailLoginBinding
import ui.mvi.BaseActivity

class AccountLoginEmailActivity : BaseActivity() {

    companion object {

        /**
         * Same value as Activity.RESULT_CANCELED; it is set in onCreate so that leaving by back or
         * up reports a cancel.
         */
        const val RESULT_CANCELED = 0
    }

    private lateinit var authSource: AuthSource

    // binds the first child of the content view, i.e. the layout set via setContentView
    private val binding = lazy {
        val view = androidx.core.app.ActivityCompat.requireViewById<View>(this, android.R.id.content)
        // The lazy delegate is first read in onCreate after setContentView, so the content frame
        // already holds the inflated layout here; any earlier read throws AssertionError.
        val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val childAt = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        EmailLoginBinding.bind(childAt)
    }

    /**
     * Holds the in-flight send-code and verify-code requests; clearing it in onDestroy stops their
     * callbacks from touching views after the activity is gone.
     */
    private val disposables = CompositeDisposable()
    private val subscriptions = CompositeDisposable()

    private lateinit var accountService: AccountService
    private lateinit var analytics: EventSink

    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = dagger.internal.DoubleCheck.lazy(component.lockServiceProvider)
        // dependencies provided by the component must not be null
        this.accountService = component.accountServiceProvider.get()
        this.analytics = component.eventSinkProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.email_login_activity)
        // Falls back to AuthSource.ACCOUNT when the extra is missing or is not an AuthSource;
        // every analytics event from this screen carries this value.
        authSource = intent.getSerializableExtra("auth_source") as? AuthSource ?: AuthSource.ACCOUNT
        binding.value.let {
            setSupportActionBar(it.toolbar)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(false)
                setTitle("")
            }
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            setResult(RESULT_CANCELED)
        }
        // The screen always starts in Idle, so the email field is visible and focused on open.
        showState(State.Idle)
    }

    override fun onDestroy() {
        disposables.clear()
        subscriptions.dispose()
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun showGenericError(activity: Activity) {
        Toast.makeText(activity, R.string.account_mgt_generic_error_message, Toast.LENGTH_SHORT).show()
    }

    private fun showState(state: State) {
        binding.value.let { binding ->
            if (state == State.Idle) {
                // Runs on every entry into Idle, including the return after a failed send, so this
                // event can fire more than once per visit.
                analytics.dispatch(ItemReportedEvent(authSource))
                binding.title.text = getString(R.string.account_login_email_title)
                binding.explanation.text = getString(R.string.account_login_email_explanation)
                binding.emailInputLayout.visibility = View.VISIBLE
                binding.emailInputLayout.requestFocus()
                binding.otpInputLayout.visibility = View.GONE
                binding.submitButton.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
                // The listener is replaced on each Idle or EnterOneTimePassword entry; while
                // sending or validating the button is hidden, so the old listener cannot be
                // clicked.
                binding.submitButton.setOnClickListener {
                    val emailValue = binding.emailInput.text.toString()
                    // Only an empty field is rejected here; whitespace-only input passes and is
                    // left for the service to refuse.
                    if (emailValue.isEmpty()) {
                        showGenericError(this)
                    } else {
                        showState(State.SendingEmail(emailValue))
                        // The success callback receives the processId that the later login or
                        // addEmailAuth call needs, and carries it forward inside
                        // EnterOneTimePassword.
                        disposables.add(
                            accountService.sendOneTimePassword(emailValue).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                    { processId ->
                                        showState(State.EnterOneTimePassword(emailValue, processId))
                                    },
                                    {
                                        Logger.e(it, "login via email failed")
                                        // A failed send returns to Idle, which rebuilds the email
                                        // form; the earlier input stays in the field because Idle
                                        // does not clear it.
                                        showState(State.Idle)
                                        showGenericError(this)
                                    }
                                ))
                    }
                }
            } else if (state is State.SendingEmail) {
                binding.title.text = getString(R.string.account_login_email_sending_title)
                binding.explanation.text = getString(R.string.account_login_email_sending_explanation_template, state.email)
                binding.emailInputLayout.visibility = View.GONE
                binding.otpInputLayout.visibility = View.GONE
                binding.submitButton.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
            } else if (state is State.EnterOneTimePassword) {
                // Fires on each entry into this state, including the re-entry after a failed
                // verification.
                analytics.dispatch(ItemCancelledEvent(authSource))
                binding.title.text = getString(R.string.account_login_email_enter_otp_title)
                binding.explanation.text = getString(R.string.account_login_email_enter_otp_explanation_template, state.email)
                binding.emailInputLayout.visibility = View.GONE
                binding.otpInputLayout.visibility = View.VISIBLE
                binding.otpInputLayout.requestFocus()
                // Clears any earlier code, so a retry after a rejected code starts from an empty
                // field.
                binding.otpInput.text = null
                binding.submitButton.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
                binding.submitButton.setOnClickListener {
                    // start acount creation
                    val otpValue = binding.otpInput.text.toString()
                    if (otpValue.isEmpty()) {
                        showGenericError(this)
                    } else {
                        showState(State.Validating)
                        // If already logged in, the email is attached to the current account.
                        // Otherwise it starts a new login. Both use the processId returned when
                        // the code was sent.
                        // Only a login yields a restore token; adding the email to the current
                        // account has none, so that result stays canceled (nothing to restore).
                        var restoreToken: String? = null
                        // The branch is chosen at click time, not when the code was sent, so it
                        // follows the login state at the moment of submit.
                        val completable = if (accountService.isLoggedIn()) {
                            accountService.addEmailAuth(state.email, otpValue, state.processId)
                        } else {
                            accountService.login(state.email, otpValue, state.processId)
                                .doOnSuccess { restoreToken = it }.ignoreElement()
                        }
                        disposables.add(
                            completable.observeOn(AndroidSchedulers.mainThread()).subscribe(
                                {
                                    // Dispatched on success in both branches, whether a new login
                                    // or an email attached to an existing account.
                                    analytics.dispatch(AccountLoginEvent(authSource, auth.AuthMethod.Email(authSource)))
                                    // The caller (LoginResultContract) reads these two extras.
                                    restoreToken?.let {
                                        setResult(Activity.RESULT_OK, android.content.Intent()
                                            .putExtra("restore_token", it)
                                            .putExtra("auth_method", AuthMethod.EMAIL))
                                    }
                                    finish()
                                },
                                {
                                    Logger.e(it, "login from email failed")
                                    // Uses the same email and processId, so the user can retype
                                    // the code without requesting a new one.
                                    showState(State.EnterOneTimePassword(state.email, state.processId))
                                    showGenericError(this)
                                }
                            )
                        )
                    }
                }
            } else if (state == State.Validating) {
                binding.title.text = getString(R.string.account_login_email_validating_title)
                binding.explanation.text = ""
                binding.emailInputLayout.visibility = View.GONE
                binding.otpInputLayout.visibility = View.GONE
                binding.submitButton.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Idle leads to SendingEmail, then EnterOneTimePassword, then Validating, then finish;
     * failures fall back one step. Idle and Validating are singletons, so showState compares them
     * with ==.
     */
    private sealed class State {
        object Idle : State()
        data class SendingEmail(val email: String) : State()
        data class EnterOneTimePassword(val email: String, val processId: String) : State()
        object Validating : State()
    }
}
