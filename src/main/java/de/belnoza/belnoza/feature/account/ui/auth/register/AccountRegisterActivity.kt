package de.belnoza.belnoza.feature.account.ui.auth.register

import account.AccountService
import account.di.AccountComponent
import account.di.AccountComponentImpl
import account.register.AccountRegisterResultCallback
import account.register.AccountRegisterUiState
import account.register.AccountRegisterViewModel
import account.signup.SignUpRequest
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
import app.settings3.AppComponentImpl
import app.tracking.EventSink
import auth.AuthSource
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import databinding.AccountRegisterActivityBinding
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.auth.view.AuthButton
import priderel.LoyaltyCardService

/**
 * Entry screen for creating an account. Every sign-up option goes through signUpLauncher with its
 * own SignUpRequest. Whether the Google, Klarna and email buttons are shown is driven only by
 * AccountRegisterUiState.
 */
class AccountRegisterActivity : MviActivity() {

    lateinit var accountService: AccountService
    lateinit var analytics: EventSink
    lateinit var sessionStore: LoyaltyCardService
    lateinit var viewModelProvider: javax.inject.Provider<AccountRegisterViewModel>

    lateinit var signUpLauncher: ActivityResultLauncher<SignUpRequest>
    lateinit var authSource: AuthSource
    val binding: AccountRegisterActivityBinding by lazy {
        val contentView: View = we.d_2.a(this, android.R.id.content)
        val group = contentView as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val rootView = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // Every view of the layout must be present; the id of the first missing one is reported
        var missingId = 2131296441
        val backButton = P2.b_2.c<AppCompatImageView>(2131296441, rootView)
        if (backButton != null) {
            missingId = 2131296446
            val a2AuthMaskot = P2.b_2.c<LottieAnimationView>(2131296446, rootView)
            if (a2AuthMaskot != null) {
                missingId = 2131296465
                val loginButton = P2.b_2.c<MaterialButton>(2131296465, rootView)
                if (loginButton != null) {
                    missingId = 2131296466
                    if (P2.b_2.c<MaterialTextView>(2131296466, rootView) != null) {
                        missingId = 2131296481
                        if (P2.b_2.c<Flow>(2131296481, rootView) != null) {
                            missingId = 2131296527
                            if (P2.b_2.c<Guideline>(2131296527, rootView) != null) {
                                missingId = 2131296791
                                val closeButton = P2.b_2.c<AppCompatImageView>(2131296791, rootView)
                                if (closeButton != null) {
                                    missingId = 2131296866
                                    if (P2.b_2.c<Guideline>(2131296866, rootView) != null) {
                                        missingId = 2131297193
                                        if (P2.b_2.c<Guideline>(2131297193, rootView) != null) {
                                            missingId = 2131297282
                                            if (P2.b_2.c<MaterialTextView>(2131297282, rootView) != null) {
                                                missingId = 2131297283
                                                val signUpWithEmailButton =
                                                    P2.b_2.c<AuthButton>(2131297283, rootView)
                                                if (signUpWithEmailButton != null) {
                                                    missingId = 2131297284
                                                    val signUpWithGoogleButton =
                                                        P2.b_2.c<AuthButton>(2131297284, rootView)
                                                    if (signUpWithGoogleButton != null) {
                                                        missingId = 2131297285
                                                        val signUpWithKlarnaButton =
                                                            P2.b_2.c<AuthButton>(2131297285, rootView)
                                                        if (signUpWithKlarnaButton != null) {
                                                            // This cast throws ClassCastException if the layout
                                                            // root is not a ConstraintLayout. The cast value
                                                            // itself is not passed on.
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
        // Each id is stored in missingId just before its lookup, so here it holds the id whose
        // lookup returned null. It is turned into its resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
        )
    }
    /**
     * viewModels scopes the view model to this activity, so one instance survives configuration
     * changes. The factory only runs when no instance exists yet.
     */
    override val viewModel: AccountRegisterViewModel by viewModels {
        AccountRegisterViewModelFactory(this)
    }

    /**
     * These fields are lateinit, and onCreate already uses analytics and the launcher's callback,
     * so they must be set before onCreate runs.
     */
    override fun inject() {
        val component = AccountComponent.instance as AccountComponentImpl
        lockService = dagger.internal.DoubleCheck.lazy(component.lockServiceProvider)
        val appComponent = component.appComponent as AppComponentImpl
        val accountService = appComponent.accountService()
        Ii.q_2.c(accountService)
        this.accountService = accountService
        val analytics = appComponent.analytics()
        Ii.q_2.c(analytics)
        this.analytics = analytics
        val sessionStore = appComponent.loyaltyCardService()
        Ii.q_2.c(sessionStore)
        this.sessionStore = sessionStore
        viewModelProvider = component.accountRegisterViewModelProvider
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_register_activity)
        // A missing extra, or one that is not an AuthSource, falls back to ACCOUNT.
        authSource = intent.getSerializableExtra("auth_source") as? AuthSource ?: AuthSource.ACCOUNT
        // Activity result launchers must be registered before the activity is started, which is
        // why this happens in onCreate and not in a click handler.
        signUpLauncher = registerForActivityResult(
            AccountRegistrationContract(0),
            AccountRegisterResultCallback(this)
        )

        analytics.dispatch(AuthSourceRejectedEvent(authSource))

        // Back goes through onBackPressed, so normal back handling applies. Close ends this
        // activity directly.
        binding.backButton.setOnClickListener {
            onBackPressed()
        }
        binding.closeButton.setOnClickListener {
            finish()
        }
        binding.loginButton.setOnClickListener {
            signUpLauncher.launch(SignUpRequest.LOGIN)
        }
        binding.signUpWithGoogleButton.setOnClickListener {
            signUpLauncher.launch(SignUpRequest.GOOGLE)
        }
        // The icon tint is applied to the Klarna and email buttons only, not to the Google button.
        with(binding.signUpWithKlarnaButton) {
            applyIconTint()
            setOnClickListener { signUpLauncher.launch(SignUpRequest.KLARNA) }
        }
        with(binding.signUpWithEmailButton) {
            setOnClickListener { signUpLauncher.launch(SignUpRequest.EMAIL) }
            applyIconTint()
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the night bits of uiMode are compared. If configuration is null the comparison is
        // false, and the light animation is used.
        val isDarkMode = resources?.configuration
            ?.let { it.uiMode and Configuration.UI_MODE_NIGHT_MASK } == Configuration.UI_MODE_NIGHT_YES
        // The animation is chosen on every resume, so a theme change made while the screen was
        // paused picks the matching file.
        binding.a2AuthMaskot.apply {
            if (isDarkMode) {
                setAnimation(R.raw.auth_mascot_loop_dark)
            } else {
                setAnimation(R.raw.auth_mascot_loop_light)
            }
        }
        binding.a2AuthMaskot.d()
    }

    override fun onUiState(state: UiState) {
        // Any state other than AccountRegisterUiState makes this cast throw.
        state as AccountRegisterUiState
        binding.signUpWithKlarnaButton.isVisible = state.isVelveViaAvailable
        binding.signUpWithGoogleButton.isVisible = state.isGoogleLoginAvailable
        binding.signUpWithEmailButton.isVisible = state.isSignUpWithEmailAvailable
    }

    /**
     * This screen reacts to no one-off actions.
     */
    override fun onUiAction(action: Action) = Unit
}
