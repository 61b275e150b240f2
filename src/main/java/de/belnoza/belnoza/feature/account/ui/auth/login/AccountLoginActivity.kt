/*
 * Login screen that launches each sign-in method through one activity-result contract and passes
 * the result to the view model as a login-success intent. Views are looked up by hand from the
 * content view, so binding may only be used after onCreate has set the layout. View-model states
 * decide which buttons and hints show. Its one action, login completed, opens a restart activity
 * and then finishes this one. The auth source comes from the intent, defaults to ACCOUNT, and goes
 * to analytics, the register screen and every login method.
 */
package de.belnoza.belnoza.feature.account.ui.auth.login

import android.content.Intent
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
import androidx.viewbinding.ViewBindings
import auth.AccountIdentity
import auth.AuthSource
import app.base.MviActivity
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import databinding.ActivityAccountLoginBinding
import de.belnoza.belnoza.feature.account.ui.auth.view.AuthButton
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintView
import analytics.events.AccountLoginStartedEvent
import app.asset.LocalizedText
import app.hint.HintState
import app.hint.HintStyle
import hints.AccountHintUtil
import app.account.recovery.LoginResultContract
import app.auth.LoginMethod
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegisterActivity
import app.tracking.EventSink
import javax.inject.Inject

class AccountLoginActivity : MviActivity<AccountLoginAction, AccountLoginState, AccountLoginViewModel>() {

    @Inject
    lateinit var analytics: EventSink

    @Inject
    lateinit var accountHintUtil: AccountHintUtil

    @Inject
    lateinit var viewModelFactory: AccountLoginViewModel.AccountLoginViewModelFactory

    @Suppress("ProtectedMemberInFinalClass")
    override val viewModel: AccountLoginViewModel by viewModels { AccountLoginViewModelFactory(this) }

    /**
     * Registered in onCreate, before the activity starts, as registerForActivityResult requires;
     * every login button launches it.
     */
    private lateinit var signInLauncher: ActivityResultLauncher<LoginMethod>
    /**
     * Read from the intent in onCreate; any access before that throws because the property is
     * lateinit.
     */
    private lateinit var authSource: AuthSource

    /**
     * Built on first access, so setContentView must run first. It takes the first child of
     * android.R.id.content and checks each required view in a fixed order. Some views (a Flow,
     * three Guidelines and a text view) are only checked for presence and are not kept in the
     * binding. Example: if the Google button is absent, id still holds that button's ID when the
     * chain stops, so the exception reports its resource name.
     */
    private val binding by lazy {
        val view = androidx.core.app.ActivityCompat.requireViewById<View>(this, android.R.id.content)
        // An empty or non-group content view fails here with an AssertionError before any child
        // lookup.
        val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val childAt = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // Resolve every required child view; the id of the first missing one is reported below
        var id = 2131296441
        val backButton = ViewBindings.findChildViewById<AppCompatImageView>(childAt, 2131296441)
        if (backButton != null) {
            id = 2131296446
            val animationView = ViewBindings.findChildViewById<LottieAnimationView>(childAt, 2131296446)
            if (animationView != null) {
                id = 2131296468
                val bottomSignUpButton = ViewBindings.findChildViewById<MaterialButton>(childAt, 2131296468)
                if (bottomSignUpButton != null) {
                    id = 2131296469
                    val bottomSignUpHint = ViewBindings.findChildViewById<MaterialTextView>(childAt, 2131296469)
                    if (bottomSignUpHint != null) {
                        id = 2131296481
                        if (ViewBindings.findChildViewById<Flow>(childAt, 2131296481) != null) {
                            id = 2131296527
                            if (ViewBindings.findChildViewById<Guideline>(childAt, 2131296527) != null) {
                                id = 2131296791
                                val infoButton = ViewBindings.findChildViewById<AppCompatImageView>(childAt, 2131296791)
                                if (infoButton != null) {
                                    id = 2131296866
                                    if (ViewBindings.findChildViewById<Guideline>(childAt, 2131296866) != null) {
                                        id = 2131296884
                                        if (ViewBindings.findChildViewById<MaterialTextView>(childAt, 2131296884) != null) {
                                            id = 2131296886
                                            val hintView = ViewBindings.findChildViewById<HintView>(childAt, 2131296886)
                                            if (hintView != null) {
                                                id = 2131296887
                                                val loginWithEmailButton =
                                                    ViewBindings.findChildViewById<AuthButton>(childAt, 2131296887)
                                                if (loginWithEmailButton != null) {
                                                    id = 2131296888
                                                    val loginWithGoogleButton =
                                                        ViewBindings.findChildViewById<AuthButton>(childAt, 2131296888)
                                                    if (loginWithGoogleButton != null) {
                                                        id = 2131296889
                                                        val loginWithGuestButton =
                                                            ViewBindings.findChildViewById<AuthButton>(childAt, 2131296889)
                                                        if (loginWithGuestButton != null) {
                                                            id = 2131296890
                                                            val loginWithKlarnaButton =
                                                                ViewBindings.findChildViewById<AuthButton>(childAt, 2131296890)
                                                            if (loginWithKlarnaButton != null) {
                                                                id = 2131297193
                                                                if (ViewBindings.findChildViewById<Guideline>(childAt, 2131297193) != null) {
                                                                    // The root must be a ConstraintLayout; any other
                                                                    // root type throws ClassCastException even when all
                                                                    // children exist.
                                                                    childAt as ConstraintLayout
                                                                    return@lazy ActivityAccountLoginBinding(
                                                                        backButton,
                                                                        animationView,
                                                                        bottomSignUpButton,
                                                                        bottomSignUpHint,
                                                                        infoButton,
                                                                        hintView,
                                                                        loginWithEmailButton,
                                                                        loginWithGoogleButton,
                                                                        loginWithGuestButton,
                                                                        loginWithKlarnaButton,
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
            }
        }
        // Reached only when a lookup returned null; id names the view that was missing.
        throw NullPointerException("Missing required view with ID: " + childAt.resources.getResourceName(id))
    }

    /**
     * Pulls each dependency from the app component cast to AppComponentImpl; any other component
     * type throws ClassCastException. lockService is wrapped lazily, so it is created only when
     * first used.
     */
    public override fun inject() {
        // Members injection from the account UI component
        val component = AppComponent.instance as AppComponentImpl
        lockService = dagger.internal.DoubleCheck.lazy(component.lockServiceProvider)
        this.analytics = component.eventSinkProvider.get()
        accountHintUtil = component.accountHintUtilProvider.get()
        viewModelFactory = component.accountLoginViewModelFactoryProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any binding access, because the lazy binding reads the content view set
        // here.
        setContentView(2131492892)

        // A missing extra, or one that is not an AuthSource, falls back to ACCOUNT.
        authSource = intent.getSerializableExtra("auth_source") as? AuthSource
            ?: AuthSource.ACCOUNT

        // The returned restore token goes straight to the view model, which decides whether to
        // emit the completion action.
        signInLauncher = registerForActivityResult(LoginResultContract()) { restoreToken ->
            viewModel.handleIntent(AccountLoginIntent.OnLoginSuccess(restoreToken))
        }

        // Sent on every onCreate, so a recreated activity, for example after rotation, logs the
        // start again.
        analytics.dispatch(AccountLoginStartedEvent(authSource))

        binding.apply {
            backButton.setOnClickListener {
                onBackPressed()
            }

            bottomSignUpButton.setOnClickListener {
                // Passes the same auth source so the register screen reports the same origin.
                startActivity(Intent(this@AccountLoginActivity, AccountRegisterActivity::class.java).putExtra("auth_source", authSource))
            }

            // Only the Klarna and email buttons get an icon tint here.
            loginWithKlarnaButton.apply {
                applyIconTint()
                setOnClickListener {
                    signInLauncher.launch(LoginMethod.Klarna(authSource))
                }
            }

            loginWithGuestButton.setOnClickListener {
                // The button bound as the guest button launches the Facebook login method.
                signInLauncher.launch(LoginMethod.Facebook(authSource))
            }

            loginWithGoogleButton.setOnClickListener {
                signInLauncher.launch(LoginMethod.Google(authSource))
            }

            loginWithEmailButton.apply {
                setOnClickListener {
                    signInLauncher.launch(LoginMethod.Email(authSource))
                }
                applyIconTint()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Null resources, configuration or uiMode fall to the else branch. Example: a uiMode whose
        // night bits equal UI_MODE_NIGHT_YES picks the night animation, while NIGHT_NO or
        // UNDEFINED picks the other.
        when (resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration.UI_MODE_NIGHT_YES -> binding.animationView.setAnimation(2131820599)
            else -> binding.animationView.setAnimation(2131820598)
        }
        // Runs on every resume, so returning from a launched login screen plays the animation
        // again.
        binding.animationView.playAnimation()
    }

    override fun onUiAction(uiAction: AccountLoginAction) {
        when (uiAction) {
            AccountLoginAction.AccountLoginCompleted ->
                Intent(this, AccountLoginRestartAppActivity::class.java).apply {
                    addFlags(268533760)
                    putExtra("trigger_restart", true)
                }
                    .let { startActivity(it) }
                    .also { finish() }
        }
    }

    /**
     * Each branch sets only some views. RegisteredAccount leaves the Klarna button's visibility as
     * the previous state or the layout left it, and the two anonymous states keep the login
     * buttons as they were.
     */
    override fun onUiState(uiState: AccountLoginState) {
        val state = uiState
        when (state) {
            is AccountLoginState.AnonymousAccount -> {
                binding.loginWithKlarnaButton.visibility = if (state.isVelveViaAvailable) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.bottomSignUpHint.visibility = View.VISIBLE
                binding.bottomSignUpButton.visibility = View.VISIBLE
                // Passing null clears any hint left over from an earlier registered state.
                binding.hintView.setState(null)
            }

            is AccountLoginState.RegisteredAccount -> {
                binding.bottomSignUpHint.visibility = View.GONE
                binding.bottomSignUpButton.visibility = View.GONE
                // Fails if the hint util was not injected
                accountHintUtil

                // Each identity fills one outer template with a method-specific text. Email,
                // Google and Klarna insert method.name, Guest uses a fixed text, and None or a
                // null method gives no message. Example: a Google identity named "x" gives the
                // outer string filled with the Google string, which is itself filled with "x".
                val message = when (val method = state.method) {
                    is AccountIdentity.Email -> getString(2131886229, getString(2131886128, method.name))
                    is AccountIdentity.Guest -> getString(2131886229, getString(2131886129))
                    is AccountIdentity.Google -> getString(2131886229, getString(2131886130, method.name))
                    is AccountIdentity.Klarna -> getString(2131886229, getString(2131886131, method.name))
                    is AccountIdentity.None, null -> null
                }

                // A null message passes null and clears the hint, the same as the anonymous state.
                binding.hintView.setState(message?.let {
                    HintState(HintStyle.defaultStyle, LocalizedText.PlainText(it), 2131231311)
                })
            }

            is AccountLoginState.AnonymousAccountWithData -> {
                // Same visibility rules as AnonymousAccount; this state differs only in showing a
                // fixed hint instead of clearing it.
                binding.loginWithKlarnaButton.visibility = if (state.isVelveViaAvailable) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                binding.bottomSignUpHint.visibility = View.VISIBLE
                binding.bottomSignUpButton.visibility = View.VISIBLE
                // Fails if the hint util was not injected
                accountHintUtil
                // Uses resource text instead of a formatted plain string, because this hint does
                // not depend on an identity name.
                binding.hintView.setState(HintState(HintStyle.defaultStyle, LocalizedText.ResourceText(2131886187), 2131231311))
            }
        }
    }
}
