package de.belnoza.ui.pay.signup.phonenumber

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.Analytics
import auth.AuthSource
import bindings.ToolbarBinding
import checks.ComponentChecks
import components.AppComponent
import components.AppComponentImpl
import components.CoreComponent
import de.belnoza.belnoza.R
import events.OpenPhoneNumberEvent
import events.SignUpPhoneNumberDoneEvent
import events.SignUpPhoneNumberViewedEvent
import lockservice.LockServiceFactory
import mvi.MviAction
import mvi.MviActivity
import mvi.MviState
import navigator.Navigator
import phonenumberfragment.PhoneNumberFragment
import signupfragment.SignUpFragment
import signupphonenumber.SignUpPhoneNumberAction
import signupphonenumber.SignUpPhoneNumberState
import signupphonenumber.SignUpPhoneNumberViewModel
import upnavigation.UpNavigation

/**
 * Activity to keep up with the phone number signup sequence.
 */
class PaySignUpPhoneNumberActivity : MviActivity() {

    lateinit var navigator: Navigator

    lateinit var analytics: Analytics

    lateinit var viewModelFactory: SignUpPhoneNumberViewModel.SignUpPhoneNumberViewModelFactory

    /**
     * The factory ignores modelClass and always builds from viewModelFactory, so inject() must
     * assign that field before the view model is first read.
     */
    private val viewModel: SignUpPhoneNumberViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                viewModelFactory.create() as T
        }
    }

    // Binds the root view that was set as content view.
    private val toolbarBinding by lazy {
        // Valid only after setContentView; read earlier, the content frame has no child and this
        // throws AssertionError.
        val content = findViewById<View>(android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val root = content.getChildAt(0)
            ?: throw AssertionError("Activity has not set a contentView")
        ToolbarBinding.bind(root)
    }
    private lateinit var authSource: AuthSource

    override fun provideViewModel() = viewModel

    override fun handleState(state: MviState) {
        // Only checks the type: a state of any other type throws ClassCastException, and nothing
        // here draws from it.
        state as SignUpPhoneNumberState
    }

    override fun handleAction(action: MviAction) {
        when (action as SignUpPhoneNumberAction) {
            SignUpPhoneNumberAction.OpenPhoneNumber -> {
                analytics.track(OpenPhoneNumberEvent(authSource, 1))
                val phoneNumberFragment = PhoneNumberFragment().apply {
                    arguments = Bundle().apply {
                        // Hands the same auth source to the fragment under the key this activity
                        // reads from its own intent.
                        putSerializable("auth_source", authSource)
                    }
                }
                supportFragmentManager.commit {
                    replace(
                        R.id.sig_up_phone_number_container,
                        phoneNumberFragment
                    )
                    // Kept on the back stack so back or up returns to the sign-up fragment instead
                    // of closing the activity.
                    addToBackStack(null)
                }
            }
            SignUpPhoneNumberAction.Done -> {
                analytics.track(SignUpPhoneNumberDoneEvent(authSource, 1))
                // Set before finish() so the caller receives RESULT_OK.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    // Takes the dependencies from the app component.
    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = LockServiceFactory.create(component.lockServiceProvider)
        val navigator = (component.coreComponent as CoreComponent).navigator()
        ComponentChecks.checkProvided(navigator)
        this.navigator = navigator
        val analytics = (component.coreComponent as CoreComponent).analytics()
        ComponentChecks.checkProvided(analytics)
        this.analytics = analytics
        viewModelFactory = component.signUpPhoneNumberViewModelFactoryProvider.instance
            as SignUpPhoneNumberViewModel.SignUpPhoneNumberViewModelFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_sign_up_phone_number)
        // A missing extra, or one of another type, falls back to ACCOUNT; it must be set before
        // the tracking call below.
        authSource =
            intent.getSerializableExtra("auth_source") as? AuthSource
                ?: AuthSource.ACCOUNT
        setSupportActionBar(toolbarBinding.toolbar)
        supportActionBar?.apply {
            title = null
            setDisplayHomeAsUpEnabled(true)
        }
        analytics.track(SignUpPhoneNumberViewedEvent(authSource, 1))
        supportFragmentManager.commit {
            add(R.id.sig_up_phone_number_container, SignUpFragment())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Up first pops the phone number fragment; it only leaves the activity when the back
            // stack is empty.
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else {
                UpNavigation.navigateUp(this)
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
