package de.belnoza.belnoza.feature.account.ui.change.phonenumber

import accountdi.AccountComponent
import accountdi.AccountComponentImpl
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
import app.feedback.FeedbackIntents
import javax.inject.Inject
import mfa.Source
import mfa.ui.MfaResultContract
import mvi.BaseMviActivity
import phonenumberui.ChangePhoneNumberContent
import account.phonenumber.ui.PhoneNumberListener
import app.designsystem.bubble.AppTheme

/**
 * Hosts the change-phone-number screen in Compose and turns UI actions into an activity result or
 * an MFA launch.
 */
class ChangePhoneNumberActivity :
    BaseMviActivity<ChangePhoneNumberAction, ChangePhoneNumberViewModel>() {

    @Inject
    lateinit var viewModelFactory: ChangePhoneNumberViewModel.ChangePhoneNumberViewModelFactory

    /**
     * The lambda runs on first viewModel access, so inject() must have set viewModelFactory before
     * then.
     */
    override val viewModel: ChangePhoneNumberViewModel by viewModels {
        ActivityViewModelFactory(
            activity = this,
        )
    }

    override fun inject() {
        val component = AccountComponent.instance as AccountComponentImpl
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        // Assigned by hand from the component even though the field carries @Inject.
        viewModelFactory = component.changePhoneNumberViewModelFactoryProvider.get()
    }

    /**
     * Registered as a field initializer, that is, before the activity reaches STARTED, as
     * registerForActivityResult requires.
     */
    private val resultLauncher = registerForActivityResult(
        MfaResultContract(),
        PhoneNumberListener(this),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                // Null until the first state is posted. The content treats null as loading.
                val state = viewModel.stateLiveData.observeAsState().value

                ChangePhoneNumberContent(
                    state = state,
                    onBackPress = ::onBackPressed,
                    null,
                )
            }
        }
    }

    override fun onUiAction(action: ChangePhoneNumberAction) {
        when (action) {
            is SendChangePhoneNumberRequest -> {
                // The change request goes out by email, so the screen closes as cancelled rather
                // than OK.
                startActivity(
                    FeedbackIntents.createEmailIntent(
                        context = this,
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
            StartMfa -> {
                // start Mfa OTP activity
                resultLauncher.launch(Source.CHANGE_PHONE_NUMBER)
            }
        }
    }
}
