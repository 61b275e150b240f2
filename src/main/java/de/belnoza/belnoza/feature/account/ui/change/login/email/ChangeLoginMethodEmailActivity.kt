package de.belnoza.belnoza.feature.account.ui.change.login.email

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.account.login.ActionButton
import app.account.login.EmailInputField
import app.account.login.OtpInputField
import app.account.login.ProgressIndicator
import app.base.Action
import app.base.BaseViewModel
import app.base.MviActivity
import app.nav.AppNavigator
import app.nav.Navigator
import app.designsystem.bubble.AppTheme
import app.ui.compose.BackButton
import dagger.internal.DoubleCheck

class ChangeLoginMethodEmailActivity : MviActivity() {

    private val viewModelDelegate: ChangeLoginMethodEmailViewModel by viewModels { ActivityViewModelFactory(this) }
    override val viewModel: BaseViewModel<*, *>
        get() = viewModelDelegate

    /**
     * inject() must assign this before anything reads it.
     */
    lateinit var viewModelFactory: ChangeLoginMethodEmailViewModel.ViewModelAssistedFactory

    override fun inject() {
        (Navigator.instance as AppNavigator).let {
            // DoubleCheck.lazy creates the lock service once, on first get.
            lockService = DoubleCheck.lazy(it.lockServiceProvider)
            viewModelFactory = it.assistedFactories.changeLoginMethodEmailFactory
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                val emailState = viewModelDelegate.uiStateLiveData.observeAsState()
                // Typed text survives configuration changes and recreation, independently of the
                // view-model state.
                var emailFieldState = rememberSaveable {
                    mutableStateOf("")
                }
                // This holds the one-time code entered for email verification.
                var passwordFieldState = rememberSaveable {
                    mutableStateOf("")
                }

                Scaffold(
                    topBar = {
                        BackButton(::onBackPressed)
                    },
                    content = { padding ->
                        Box(
                            Modifier.padding(padding),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // A null state means no state has arrived yet, so a progress indicator
                            // is shown.
                            when (val state = emailState.value) {
                                is ChangeLoginMethodEmailState.EnterNewEmail -> {
                                    EmailInputField(
                                        text = emailFieldState.value,
                                        onTextChanged = {
                                            emailFieldState.value = it
                                        },
                                        onSubmit = state.onSubmitEmail,
                                        errorMessage = state.errorMsg
                                    )
                                }
                                // Finished renders nothing; leaving the screen is done through
                                // FinishEffect.
                                ChangeLoginMethodEmailState.Loading,
                                null -> ProgressIndicator()

                                is ChangeLoginMethodEmailState.Warning -> ActionButton(
                                    state.msg, state.onClick
                                )

                                is ChangeLoginMethodEmailState.EnterEmailVerification -> OtpInputField(
                                    email = state.email,
                                    text = passwordFieldState.value,
                                    onTextChanged = {
                                        passwordFieldState.value = it
                                    },
                                    onSubmit = state.onSubmitOtp
                                )
                                is ChangeLoginMethodEmailState.Finished -> {
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    override fun onUiAction(action: Action) {
        // Any other action type fails here with a ClassCastException.
        when (val effect = action as ChangeLoginMethodEmailEffect) {
            ChangeLoginMethodEmailEffect.FinishEffect -> {
                // The result is set before finish() so the caller receives it.
                setResult(Activity.RESULT_OK)
                finish()
            }
            ChangeLoginMethodEmailEffect.CancelEffect -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }
}
