/*
 * Hosts the change-phone-number flow as a Compose screen driven by ChangePhoneNumberViewModel
 * through the MVI base class. The view model's uiStates are rendered by ChangePhoneNumberScreen,
 * and actions are handled in onUiAction. Each action either finishes with a result code, opens a
 * feedback email and finishes, or launches MFA verification. The MFA outcome is passed to
 * PhoneNumberListener.
 */
package de.belnoza.belnoza.feature.account.ui.change.phonenumber

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.livedata.observeAsState
import dagger.internal.DoubleCheck
import de.belnoza.belnoza.feature.account.ui.change.phonenumber.ChangePhoneNumberAction.Cancel
import de.belnoza.belnoza.feature.account.ui.change.phonenumber.ChangePhoneNumberAction.SendChangePhoneNumberRequest
import de.belnoza.belnoza.feature.account.ui.change.phonenumber.ChangePhoneNumberAction.StartMfa
import de.belnoza.belnoza.feature.account.ui.change.phonenumber.ChangePhoneNumberAction.Success
import analytics.events.mfa.MfaVerificationSource
import app.feedback.FeedbackIntents
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import mfa.ui.MfaResultContract
import ui.mvi.BaseMviActivity
import account.phonenumber.ui.PhoneNumberListener
import app.designsystem.bubble.AppTheme

internal class ChangePhoneNumberActivity :
    BaseMviActivity<ChangePhoneNumberAction, ChangePhoneNumberState, ChangePhoneNumberViewModel>() {

    /**
     * Must be set by inject before viewModel is first read, because ActivityViewModelFactory reads
     * it when the view model is created.
     */
    lateinit var viewModelFactory: ChangePhoneNumberViewModel.ChangePhoneNumberViewModelFactory

    /**
     * The viewModels delegate is lazy, so the view model is created on first access.
     */
    override val viewModel: ChangePhoneNumberViewModel by viewModels {
        ActivityViewModelFactory(
            activity = this,
        )
    }

    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        viewModelFactory = component.changePhoneNumberViewModelFactoryProvider.get()
    }

    /**
     * As a property initializer, this registration happens before the activity is STARTED, which
     * the Activity Result API requires.
     */
    private val resultLauncher = registerForActivityResult(
        MfaResultContract(),
        PhoneNumberListener(this),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                // observeAsState gives null until the first state is emitted, so the screen
                // receives a nullable state.
                val state = viewModel.uiStates.observeAsState().value

                ChangePhoneNumberScreen(
                    state = state,
                    onBackPress = ::onBackPressed,
                )
            }
        }
    }

    override fun onUiAction(action: ChangePhoneNumberAction) {
        when (action) {
            is SendChangePhoneNumberRequest -> {
                // The request's fields are not read here. The user gets a feedback email intent,
                // and the caller then sees RESULT_CANCELED, not a success.
                startActivity(
                    FeedbackIntents.createEmailIntent(
                        activity = this,
                    ),
                )
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            Cancel -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            Success -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            // Does not finish the activity.
            StartMfa -> {
                // start Mfa OTP activity
                resultLauncher.launch(MfaVerificationSource.CHANGE_PHONE_NUMBER)
            }
        }
    }
}
