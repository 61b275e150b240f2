/*
 * Hosts the email sign-in change flow as a Compose screen. It renders each
 * ChangeLoginMethodEmailState from the view model's LiveData, keeps the typed email and OTP in
 * saveable local state, and hands submissions to callbacks carried by the state. Effects from the
 * view model end the activity with RESULT_OK or RESULT_CANCELED.
 */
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
import app.base.MviActivity
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.designsystem.bubble.AppTheme
import app.ui.compose.BackButton
import dagger.internal.DoubleCheck

class ChangeLoginMethodEmailActivity : MviActivity<ChangeLoginMethodEmailEffect, ChangeLoginMethodEmailState, ChangeLoginMethodEmailViewModel>() {

    /**
     * viewModels creates the view model on first access and keeps it in this activity's
     * ViewModelStore, so it survives configuration changes.
     */
    private val viewModelDelegate: ChangeLoginMethodEmailViewModel by viewModels { ActivityViewModelFactory(this) }
    override val viewModel: ChangeLoginMethodEmailViewModel
        get() = viewModelDelegate

    /**
     * Set only in inject; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ChangeLoginMethodEmailViewModel.ViewModelAssistedFactory

    /**
     * The cast to AppComponentImpl throws ClassCastException for any other component.
     * DoubleCheck.lazy calls the lock service provider once, on first use.
     */
    override fun inject() {
        (AppComponent.instance as AppComponentImpl).let {
            lockService = DoubleCheck.lazy(it.lockServiceProvider)
            viewModelFactory = it.changeLoginMethodEmailViewModelFactoryProvider.get()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                // Null until the LiveData delivers its first state, which falls into the progress
                // branch below.
                val emailState = viewModelDelegate.uiStates.observeAsState()
                // rememberSaveable keeps the typed text across recreation. It starts empty and
                // changes only through onEmailValueChange.
                var emailFieldState = rememberSaveable {
                    mutableStateOf("")
                }
                // Holds the OTP code typed on the verification step, kept apart from the email
                // text.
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
                            when (val state = emailState.value) {
                                is ChangeLoginMethodEmailState.EnterNewEmail -> {
                                    // Only the typed text lives here. Submitting and the error
                                    // resource come from the state, so an error shows only when
                                    // the view model emits a state carrying it.
                                    EmailInputField(
                                        emailValue = emailFieldState.value,
                                        onEmailValueChange = {
                                            emailFieldState.value = it
                                        },
                                        onSubmitEmail = state.onSubmitEmail,
                                        errorResId = state.errorMsg
                                    )
                                }
                                                // The loading state and the initial null share the
                                                // spinner.
                                                ChangeLoginMethodEmailState.Loading,
                                null -> ProgressIndicator()

                                is ChangeLoginMethodEmailState.Warning -> ActionButton(
                                    state.msg, state.onClick
                                )

                                is ChangeLoginMethodEmailState.EnterEmailVerification -> OtpInputField(
                                    email = state.email,
                                    otp = passwordFieldState.value,
                                    onOtpCodeValueChange = {
                                        passwordFieldState.value = it
                                    },
                                    onSubmitOtp = state.onSubmitOtp
                                )
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Both effects set a result before finishing, so the caller can tell a completed change
     * (RESULT_OK) from a cancelled one.
     */
    override fun onUiAction(action: ChangeLoginMethodEmailEffect) {
        when (action) {
            ChangeLoginMethodEmailEffect.FinishEffect -> {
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
