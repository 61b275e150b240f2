/*
 * Shows the sign-up hub, where the user picks email, Google or Klarna registration or moves on to
 * login. Services come from the app component in inject, and analytics must already be set when
 * onCreate runs. onCreate inflates the layout, reads the auth source and registers one result
 * launcher. Each sign-up button feeds that launcher a matching AuthMethod. The view model's state
 * only toggles which sign-up buttons are visible, and its actions are ignored. A successful
 * registration returned through the launcher sets RESULT_OK and closes the hub.
 */
package de.belnoza.belnoza.feature.account.ui.auth.register

import account.AccountService
import account.register.AccountRegisterUiState
import account.register.AccountRegisterViewModel
import analytics.events.AuthSourceRejectedEvent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import app.base.Action
import app.base.MviActivity
import app.base.UiState
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import androidx.viewbinding.ViewBindings
import dagger.internal.DoubleCheck
import app.tracking.EventSink
import auth.AuthMethod
import auth.AuthSource
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import databinding.AccountRegisterActivityBinding
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.auth.view.AuthButton
import app.loyalty.LoyaltyCardService

class AccountRegisterActivity : MviActivity<Action, AccountRegisterUiState, AccountRegisterViewModel>() {

    /**
     * Filled in inject from the app component's provider, as are the other injected fields below.
     */
    lateinit var accountService: AccountService
    lateinit var analytics: EventSink
    /**
     * Comes from cardRepositoryProvider despite its name, and no code here reads it.
     */
    lateinit var sessionStore: LoyaltyCardService
    /**
     * Stored as the component's provider itself rather than as an instance taken from it.
     */
    lateinit var viewModelProvider: javax.inject.Provider<AccountRegisterViewModel>

    /**
     * Registered in onCreate; each launch runs the AccountRegistrationContract flow for the given
     * AuthMethod.
     */
    lateinit var signUpLauncher: ActivityResultLauncher<AuthMethod>
    /**
     * Passed into every AuthMethod the buttons launch and into the login intent, so all flows
     * report the same source.
     */
    lateinit var authSource: AuthSource
    /**
     * Built on first access from the content frame's first child, so it must not be read before
     * setContentView, or the lazy throws AssertionError.
     */
    val binding: AccountRegisterActivityBinding by lazy {
        val contentView: View = androidx.core.app.ActivityCompat.requireViewById<View>(this, android.R.id.content)
        val group = contentView as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val rootView = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // Every view of the layout must be present; the id of the first missing one is reported
        var missingId = 2131296441
        // Each lookup runs only after the previous one succeeded, so missingId always holds the id
        // of the lookup that returned null.
        val backButton = ViewBindings.findChildViewById<AppCompatImageView>(rootView, 2131296441)
        if (backButton != null) {
            missingId = 2131296446
            val a2AuthMaskot = ViewBindings.findChildViewById<LottieAnimationView>(rootView, 2131296446)
            if (a2AuthMaskot != null) {
                missingId = 2131296465
                val loginButton = ViewBindings.findChildViewById<MaterialButton>(rootView, 2131296465)
                if (loginButton != null) {
                    missingId = 2131296466
                    // Views checked but not kept are still required; only seven views are passed
                    // into the binding.
                    if (ViewBindings.findChildViewById<MaterialTextView>(rootView, 2131296466) != null) {
                        missingId = 2131296481
                        if (ViewBindings.findChildViewById<Flow>(rootView, 2131296481) != null) {
                            missingId = 2131296527
                            if (ViewBindings.findChildViewById<Guideline>(rootView, 2131296527) != null) {
                                missingId = 2131296791
                                val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(rootView, 2131296791)
                                if (closeButton != null) {
                                    missingId = 2131296866
                                    if (ViewBindings.findChildViewById<Guideline>(rootView, 2131296866) != null) {
                                        missingId = 2131297193
                                        if (ViewBindings.findChildViewById<Guideline>(rootView, 2131297193) != null) {
                                            missingId = 2131297282
                                            if (ViewBindings.findChildViewById<MaterialTextView>(rootView, 2131297282) != null) {
                                                missingId = 2131297283
                                                val signUpWithEmailButton =
                                                    ViewBindings.findChildViewById<AuthButton>(rootView, 2131297283)
                                                if (signUpWithEmailButton != null) {
                                                    missingId = 2131297284
                                                    val signUpWithGoogleButton =
                                                        ViewBindings.findChildViewById<AuthButton>(rootView, 2131297284)
                                                    if (signUpWithGoogleButton != null) {
                                                        missingId = 2131297285
                                                        val signUpWithKlarnaButton =
                                                            ViewBindings.findChildViewById<AuthButton>(rootView, 2131297285)
                                                        if (signUpWithKlarnaButton != null) {
                                                            // This cast throws ClassCastException unless the
                                                            // layout root is a ConstraintLayout, even when every
                                                            // child was found.
                                                            rootView as ConstraintLayout
                                                            return@lazy AccountRegisterActivityBinding(
                                                                backButton,
                                                                a2AuthMaskot,
                                                                loginButton,
                                                                closeButton,
                                                                signUpWithEmailButton,
                                                                signUpWithGoogleButton,
                                                                signUpWithKlarnaButton
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name turns missingId into a
        // readable id in the message.
        throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
    }
    /**
     * Obtained through viewModels with this factory, so one instance survives configuration
     * changes of the activity.
     */
    override val viewModel: AccountRegisterViewModel by viewModels {
        AccountRegisterViewModelFactory(this)
    }

    override fun inject() {
        // Throws ClassCastException if the app component is not an AppComponentImpl.
        val component = AppComponent.instance as AppComponentImpl
        // DoubleCheck.lazy creates the lock service on the first get and returns that same
        // instance afterwards.
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        this.accountService = component.accountServiceProvider.get()
        this.analytics = component.eventSinkProvider.get()
        this.sessionStore = component.cardRepositoryProvider.get()
        viewModelProvider = component.accountRegisterViewModelProvider
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_register_activity)
        // If the extra is missing or holds another type, the safe cast yields null and ACCOUNT is
        // used.
        authSource = intent.getSerializableExtra("auth_source") as? AuthSource ?: AuthSource.ACCOUNT
        // registerForActivityResult must run before the activity is started, which is why it
        // happens here and not inside a click listener.
        signUpLauncher = registerForActivityResult(AccountRegistrationContract()) { result ->
            // A finished registration also ends this hub.
            if (result.isSuccess()) {
                setResult(RESULT_OK)
                finish()
            }
        }

        // Dispatched on every onCreate, so again after each recreation of the activity.
        analytics.dispatch(AuthSourceRejectedEvent(authSource))

        binding.backButton.setOnClickListener {
            // Goes through onBackPressed, so any back handling of the activity applies; the close
            // button below just finishes, and neither path sets a result.
            onBackPressed()
        }
        binding.closeButton.setOnClickListener {
            finish()
        }
        binding.loginButton.setOnClickListener {
            // Login opens on top of the hub with the same auth source, and the hub stays in the
            // back stack.
            startActivity(
                android.content.Intent(this, de.belnoza.belnoza.feature.account.ui.auth.login.AccountLoginActivity::class.java)
                    .putExtra("auth_source", authSource)
            )
        }
        binding.signUpWithGoogleButton.setOnClickListener {
            signUpLauncher.launch(AuthMethod.Google(authSource))
        }
        with(binding.signUpWithKlarnaButton) {
            applyIconTint()
            // The false argument is passed as is for every Klarna launch from here.
            setOnClickListener { signUpLauncher.launch(AuthMethod.Klarna(authSource, false)) }
        }
        with(binding.signUpWithEmailButton) {
            setOnClickListener { signUpLauncher.launch(AuthMethod.Email(authSource)) }
            applyIconTint()
        }
    }

    override fun onResume() {
        super.onResume()
        // A null configuration makes the comparison false, so the light animation is chosen;
        // uiMode bits masked to UI_MODE_NIGHT_YES select the dark one.
        val isDarkMode = resources?.configuration
            ?.let { it.uiMode and Configuration.UI_MODE_NIGHT_MASK } == Configuration.UI_MODE_NIGHT_YES
        binding.a2AuthMaskot.apply {
            if (isDarkMode) {
                setAnimation(R.raw.auth_mascot_loop_dark)
            } else {
                setAnimation(R.raw.auth_mascot_loop_light)
            }
        }
        // The animation is picked again and restarted on every resume.
        binding.a2AuthMaskot.playAnimation()
    }

    override fun onUiState(uiState: AccountRegisterUiState) {
        val state = uiState
        // Each flag maps straight to one button's visibility; a hidden button keeps its listener
        // but cannot be tapped.
        binding.signUpWithKlarnaButton.isVisible = state.isVelveViaAvailable
        binding.signUpWithGoogleButton.isVisible = state.isGoogleLoginAvailable
        binding.signUpWithEmailButton.isVisible = state.isSignUpWithEmailAvailable
    }

    /**
     * Every action from the view model is dropped.
     */
    override fun onUiAction(uiAction: Action) = Unit
}
