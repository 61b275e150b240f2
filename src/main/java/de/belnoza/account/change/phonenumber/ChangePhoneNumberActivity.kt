/*
 * Hosts the change-phone-number screen in Compose and turns the view model's UI actions into
 * navigation. LaunchChangePhoneNumber opens the phone-number contract. A returned MFA token is
 * passed to viewModel.login and tracked, while a missing token becomes a Cancel action that closes
 * the screen with RESULT_CANCELED. Success closes the screen with RESULT_OK.
 */
package de.belnoza.account.change.phonenumber

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import base.BaseActivity
import base.BaseUiAction
import contracts.PhoneNumberContract
import di.AppComponent
import di.AppComponentHolder
import events.MfaCompletedEvent
import flows.AccountFlow
import lock.LockServiceProvider
import app.designsystem.bubble.AppTheme
import web.WebIntents

class ChangePhoneNumberActivity : BaseActivity() {

    /**
     * Assigned in inject from the app component's factory holder.
     */
    lateinit var viewModelFactory: ChangePhoneNumberViewModel.Factory

    override val viewModel: ChangePhoneNumberViewModel by viewModels {
        ChangePhoneNumberViewModelFactory(this)
    }

    /**
     * Registered as a property initializer so that it exists before the activity starts, as the
     * activity result API requires.
     */
    private val changeLauncher = registerForActivityResult(PhoneNumberContract()) { mfaToken ->
        if (mfaToken != null) {
            viewModel.login(mfaToken, null)
            viewModel.analyticsTracker.track(MfaCompletedEvent(2))
        } else {
            viewModel.handleAction(ChangePhoneNumberAction.Cancel)
        }
    }

    override fun inject() {
        val appComponent = AppComponentHolder.instance as AppComponent
        lockService = LockServiceProvider.of(appComponent.lockServiceProvider)
        viewModelFactory =
            appComponent.changePhoneNumberViewModelFactory.instance as ChangePhoneNumberViewModel.Factory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                ChangePhoneNumber()
            }
        }
    }

    override fun onUiAction(action: BaseUiAction) {
        // Throws ClassCastException if the base class delivers any other action type.
        action as ChangePhoneNumberAction
        when (action) {
            ChangePhoneNumberAction.Cancel -> {
                setResult(RESULT_CANCELED)
                finish()
            }

            ChangePhoneNumberAction.Success -> {
                setResult(RESULT_OK)
                finish()
            }

            ChangePhoneNumberAction.LaunchChangePhoneNumber -> {
                changeLauncher.launch(AccountFlow.CHANGE_PHONE_NUMBER)
            }

            is ChangePhoneNumberAction.OpenUrl -> {
                startActivity(
                    WebIntents.createIntent(
                        this,
                        action.url,
                        action.title,
                        action.referrer
                    )
                )
                // Opening a link ends this flow as cancelled, so the caller sees RESULT_CANCELED.
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }
}
