/*
 * Hosts the change-login-method flow: the view model publishes UI states that Compose renders, and
 * effects that arrive in onUiAction. Each effect either launches another activity through a
 * registered launcher, whose result goes back to a matching view model callback, or ends this
 * activity with a result code. inject() must run before the view model is first read, because it
 * supplies the factory the view model is built from.
 */
package de.belnoza.belnoza.feature.account.ui.change.login

import app.account.login.ChangeLoginMethodEmailContract
import account.login.google.ChangeLoginMethodGoogleContract
import klarna.ChangeLoginMethodKlarnaContract
import mfa.ui.MfaResultContract
import app.base.MviActivity
import app.ui.compose.AppBar
import analytics.events.mfa.MfaVerificationSource
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.designsystem.bubble.AppTheme
import app.feedback.FeedbackIntents
import app.injection.AppComponent
import app.settings3.AppComponentImpl

class ChangeLoginMethodActivity : MviActivity<ChangeLoginMethodEffect, ChangeLoginMethodUiState, ChangeLoginMethodViewModel>() {

    lateinit var viewModelFactory: ChangeLoginMethodViewModel.ViewModelFactory

    /**
     * The factory ignores modelClass and always returns viewModelFactory.create(); reading
     * viewModel before inject() assigns the lateinit field throws
     * UninitializedPropertyAccessException.
     */
    override val viewModel by viewModels<ChangeLoginMethodViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelFactory.create() as T
        }
    }

    /**
     * All launchers are registered in field initializers, during construction, which meets the
     * AndroidX rule that registration happens before the activity is started.
     */
    private val signInMethodLauncher =
        registerForActivityResult(MfaResultContract()) { resultContract ->
            viewModel.onSignInMethodResultCallback(resultContract)
        }

    private val emailLauncher =
        registerForActivityResult(ChangeLoginMethodEmailContract()) { resultHolder ->
            viewModel.onEmailResultCallback(resultHolder)
        }

    private val passwordLauncher =
        registerForActivityResult(ChangeLoginMethodGoogleContract()) { resultHolder ->
            viewModel.onGoogleResultCallback(resultHolder)
        }

    private val loginMethodLauncher =
        registerForActivityResult(ChangeLoginMethodKlarnaContract()) {
            viewModel.onKlarnaResultCallback(it)
        }

    override fun inject() {
        // The cast assumes the app-wide component is AppComponentImpl; any other implementation
        // fails here with ClassCastException.
        val appComponent = AppComponent.instance as AppComponentImpl

        with(appComponent) {
            // DoubleCheck.lazy wraps the provider so the lock service is created on the first
            // get() and then reused.
            lockService = dagger.internal.DoubleCheck.lazy(lockServiceProvider)

            viewModelFactory = changeLoginMethodViewModelFactoryProvider.get()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                // observeAsState recomposes this content whenever the view model posts a new
                // state.
                val state = viewModel.uiStates.observeAsState()
                Scaffold(
                    topBar = {
                        AppBar(
                            onBack = { onBackPressed() },
                        )
                    },
                ) { padding ->
                    Box(modifier = Modifier.padding(padding)) {
                        // Each state branch takes its click callbacks from the state object
                        // itself, so click handling stays in the view model.
                        when (val uiState = state.value) {
                            is ChangeLoginMethodUiState.ConfirmPhone -> SendCodeContent(uiState.maskedPhoneNumber, uiState.onConfirm)
                            is ChangeLoginMethodUiState.Methods -> LoginMethodButtons(
                                uiState.onEmailClick,
                                uiState.onGoogleClick,
                                uiState.onKlarnaClick,
                                uiState.currentMethod,
                            )
                            // Idle, Loading and the null seen before the first emission all
                            // show loading.
                            ChangeLoginMethodUiState.Idle, ChangeLoginMethodUiState.Loading, null -> ProgressContent()
                        }
                    }
                }
            }
        }
    }

    override fun onUiAction(action: ChangeLoginMethodEffect) {
        when (val effect = action) {
            is ChangeLoginMethodEffect.SendChangePhoneNumberRequest -> {
                // A phone-change request is handed off as a feedback email, and the flow itself
                // then finishes as cancelled.
                startActivity(FeedbackIntents.createEmailIntent(this))
                setResult(RESULT_CANCELED)
                finish()
            }
            is ChangeLoginMethodEffect.OpenChangeLoginMethodToEmail -> emailLauncher.launch(effect.mfaToken)
            is ChangeLoginMethodEffect.OpenChangeLoginMethodToGoogle -> passwordLauncher.launch(effect.mfaToken)
            is ChangeLoginMethodEffect.OpenChangeLoginMethodToKlarna -> loginMethodLauncher.launch(ChangeLoginMethodKlarnaContract.IntentBundle(effect.mfaToken, false))
            // Runs MFA verification first; its result comes back through signInMethodLauncher to
            // onSignInMethodResultCallback.
            ChangeLoginMethodEffect.Confirm -> signInMethodLauncher.launch(MfaVerificationSource.CHANGE_SIGN_IN_METHOD)
            // Only Dismiss sets RESULT_OK; Retry, like the phone-change path, closes the screen as
            // cancelled.
            ChangeLoginMethodEffect.Retry -> {
                setResult(RESULT_CANCELED)
                finish()
            }
            ChangeLoginMethodEffect.Dismiss -> {
                setResult(RESULT_OK)
                finish()
            }
        }
    }
}
