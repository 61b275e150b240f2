/*
 * Runs the phone number signup flow inside a single fragment container. onCreate reads the auth
 * source from the intent, sets up the toolbar and adds GalreTroFragment on a fresh start.
 * onUiAction reacts to view model actions, either by swapping in PhoneVerificationFragment or by
 * finishing with RESULT_OK. Each of these steps dispatches an analytics event tagged with the same
 * auth source. inject must have filled the lateinit navigator, analytics and viewModelFactory
 * fields before they are read, and the Up button pops the fragment back stack before it leaves the
 * activity.
 */
package de.belnoza.ui.pay.signup.phonenumber

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import navigation.NavigationHandler
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.factories.EventSink
import auth.AuthSource
import ui.binding.ToolbarBinding
import dagger.internal.DoubleCheck
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import de.belnoza.belnoza.R
import app.analytics.events.CardViewedEvent
import app.analytics.events.CardDeletedEvent
import app.analytics.events.CardRefreshedEvent
import de.belnoza.belnoza.feature.account.ui.mfa_setup.MfaSetupAction
import ui.mvi.BaseMviActivity
import mfasetup.GalreTroNumberState
import app.nav.Navigator
import app.rating.PhoneVerificationFragment
import app.phone2.GalreTroFragment
import de.belnoza.belnoza.feature.account.ui.mfa_setup.GalreTroNumberViewModel

/**
 * Activity to keep up with the phone number signup sequence.
 */
class PaySignUpPhoneNumberActivity :
    BaseMviActivity<MfaSetupAction, GalreTroNumberState, GalreTroNumberViewModel>() {

    lateinit var navigator: Navigator

    lateinit var analytics: EventSink

    lateinit var viewModelFactory: GalreTroNumberViewModel.ViewModelFactory

    /**
     * The view model is built lazily on first access through a factory that ignores modelClass and
     * always returns viewModelFactory.create(), so inject must have set viewModelFactory by then.
     */
    override val viewModel: GalreTroNumberViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                viewModelFactory.create() as T
        }
    }

    // Binds the root view that was set as content view.
    private val toolbarBinding by lazy {
        // Resolves the first child of android.R.id.content, which is the layout passed to
        // setContentView, so this may only be read after setContentView in onCreate; reading it
        // earlier throws the AssertionError.
        val content = findViewById<View>(android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val root = content.getChildAt(0)
            ?: throw AssertionError("Activity has not set a contentView")
        ToolbarBinding.bind(root)
    }
    /**
     * Set in onCreate from the intent, then reused for every analytics event and handed to the
     * verification fragment.
     */
    private lateinit var authSource: AuthSource

    override fun onUiState(state: GalreTroNumberState) {
        state as GalreTroNumberState
    }

    override fun onUiAction(action: MfaSetupAction) {
        when (action) {
            MfaSetupAction.VerificationRequested -> {
                analytics.dispatch(CardViewedEvent(authSource))
                // The auth source is passed under "auth_source", the same key this activity reads
                // from its own intent.
                val phoneNumberFragment = PhoneVerificationFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("auth_source", this@PaySignUpPhoneNumberActivity.authSource)
                    }
                }
                supportFragmentManager.commit {
                    replace(
                        R.id.sig_up_phone_number_container,
                        phoneNumberFragment
                    )
                    // Putting the replace on the back stack lets Up or Back return to
                    // GalreTroFragment, as onOptionsItemSelected relies on.
                    addToBackStack(null)
                }
            }
            MfaSetupAction.VerificationCompleted -> {
                analytics.dispatch(CardDeletedEvent(authSource))
                // Reports completion to the caller before the activity closes.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    // Takes the dependencies from the app component.
    override fun inject() {
        // The cast only succeeds when the app component is AppComponentImpl; any other
        // implementation throws ClassCastException here.
        val component = AppComponent.instance as AppComponentImpl
        // DoubleCheck.lazy defers calling the provider until first use and then caches the result.
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        val navigator = Navigator.instance
        // Throws IllegalStateException if no Navigator instance is available yet.
        checkNotNull(navigator)
        this.navigator = navigator
        val analytics = component.eventSinkProvider.get() as EventSink
        checkNotNull(analytics)
        this.analytics = analytics
        viewModelFactory = component.galreTroNumberViewModelFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_sign_up_phone_number)
        // Falls back to AuthSource.ACCOUNT when the extra is missing or is not an AuthSource.
        authSource =
            intent.getSerializableExtra("auth_source") as? AuthSource
                ?: AuthSource.ACCOUNT
        setSupportActionBar(toolbarBinding.toolbar)
        supportActionBar?.apply {
            title = null
            setDisplayHomeAsUpEnabled(true)
        }
        analytics.dispatch(CardRefreshedEvent(authSource))
        // Only on a fresh start, because after recreation the fragment manager restores its
        // fragments itself and adding here would stack a second GalreTroFragment.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(R.id.sig_up_phone_number_container, GalreTroFragment())
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // With the verification fragment pushed, the count is 1 and Up pops back to the first
            // screen. With a count of 0, Up navigates out of the activity.
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else {
                NavigationHandler.Impl.navigateUp(this)
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
