package de.belnoza.belnoza.feature.account.ui.change.login

import Be.ChangeLoginMethodEmailContract
import account.login.google.ChangeLoginMethodGoogleContract
import klarna.ChangeLoginMethodKlarnaContract
import Ne.MfaResultContract
import app.base.Action
import app.base.MviActivity
import Qf.BackTopBar
import Xg.Source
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
import app.nav.AppComponent
import app.nav.Navigator

class ChangeLoginMethodActivity : MviActivity<ChangeLoginMethodViewModel>() {

    private lateinit var viewModelFactory: ChangeLoginMethodViewModel.ViewModelFactory

    /**
     * viewModelFactory is only set in inject(). The lazy delegate reads it on first access of
     * viewModel, so inject() must run before that or the lateinit access throws.
     */
    override val viewModel by viewModels<ChangeLoginMethodViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelFactory.create() as T
        }
    }

    /**
     * Launchers are fields because registerForActivityResult has to be called before the activity
     * reaches STARTED.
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
        val appComponent = Navigator.Holder.instance as AppComponent

        with(appComponent) {
            lockService = dagger.internal.DoubleCheck.lazy(appLifecycle)

            viewModelFactory = changeLoginMethodFactory.instance as ChangeLoginMethodViewModel.ViewModelFactory
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                val state = viewModel.uiState.observeAsState()
                Scaffold(
                    topBar = {
                        BackTopBar(
                            onBack = { onBackPressed() },
                        )
                    },
                ) { padding ->
                    Box(modifier = Modifier.padding(padding)) {
                        when (val s = state.value) {
                            is ChangeLoginUiState.SendCode -> SendCodeContent(s.email, s.onRetry, null)
                            is ChangeLoginUiState.Methods -> LoginMethodButtons(
                                s.onConfirm,
                                s.currentMethod,
                                s.onCancel,
                                s.targetMethod,
                            )
                            // Initial, Loading and the null seen before the first emission all
                            // show loading. Any other state shows nothing.
                            ChangeLoginUiState.Initial, ChangeLoginUiState.Loading, null -> LoadingContent()
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    override fun onUiAction(action: Action) {
        // Every action is cast to ChangeLoginMethodEffect; any other Action type throws
        // ClassCastException.
        when (val effect = action as ChangeLoginMethodEffect) {
            is ChangeLoginMethodEffect.SendChangePhoneNumberRequest -> {
                // A phone number change is handed off as a feedback email, and this screen then
                // closes as cancelled.
                startActivity(FeedbackIntents.sendEmailIntent(this))
                setResult(RESULT_CANCELED)
                finish()
            }
            is ChangeLoginMethodEffect.OpenChangeLoginMethodToEmail -> emailLauncher.launch(effect.mfaToken)
            is ChangeLoginMethodEffect.OpenChangeLoginMethodToGoogle -> passwordLauncher.launch(effect.mfaToken)
            is ChangeLoginMethodEffect.OpenChangeLoginMethodToKlarna -> loginMethodLauncher.launch(ChangeLoginMethodKlarnaContract.IntentBundle(effect.mfaToken, false))
            // Confirm first runs the MFA sign-in. Its result comes back through
            // onSignInMethodResultCallback.
            ChangeLoginMethodEffect.Confirm -> signInMethodLauncher.launch(Source.CHANGE_SIGN_IN_METHOD)
            ChangeLoginMethodEffect.Retry -> {
                setResult(RESULT_CANCELED)
                finish()
            }
            // Only Dismiss finishes with RESULT_OK. Retry and the phone number request both report
            // RESULT_CANCELED to the caller.
            ChangeLoginMethodEffect.Dismiss -> {
                setResult(RESULT_OK)
                finish()
            }
        }
    }
}
