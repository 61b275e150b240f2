/*
 * Shows the login screen with several sign-in routes and reacts to the states and actions its view
 * model pushes through the onUiState and onUiAction overrides. onCreate reads services that only
 * inject assigns, so inject has to run first. The email route goes through an activity-result
 * launcher; a returned auth code goes into the view model's code input and triggers RestartApp.
 * onUiAction turns RestartApp into a fresh task on the restart screen. onResume picks the light or
 * dark background animation each time the screen comes back.
 */
package de.belnoza.account.auth.login

import analytics.AnalyticsTracker
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import auth.AuthMethod
import auth.AuthSource
import auth.LoginRequest
import base.BaseActivity
import base.BaseUiAction
import base.BaseUiState
import contract.AuthSourceContract
import databinding.AccountLoginBackgroundAnimationActivityBinding
import de.belnoza.belnoza.R
import di.AppComponent
import di.AppComponentHolder
import di.AppModule
import events.AccountLoginShownEvent
import feature.FeatureAvailabilityService
import hint.HintState
import hint.HintStyle
import lock.LockServiceProvider
import navigation.LoginNavigator
import text.StringResolver
import util.AccountHintUtil

class AccountLoginActivity : BaseActivity() {

    lateinit var analytics: AnalyticsTracker
    lateinit var accountHintUtil: AccountHintUtil
    lateinit var viewModelFactory: AccountLoginViewModel.Factory
    lateinit var featureAvailabilityService: FeatureAvailabilityService
    lateinit var loginNavigator: LoginNavigator
    lateinit var loginResultLauncher: ActivityResultLauncher<LoginRequest>
    /**
     * Set in onCreate from the "auth_source" extra, falling back to AuthSource.ACCOUNT when the
     * extra is missing or is not an AuthSource.
     */
    lateinit var authSource: AuthSource

    /**
     * The first access creates the view model through ViewModelFactory(this), or fetches the
     * existing one, so it survives configuration changes.
     */
    override val viewModel: AccountLoginViewModel by viewModels { ViewModelFactory(this) }

    // Binds the first child of the content view set in onCreate
    val ui by lazy {
        val view: View = a0.f_2.e(this, android.R.id.content)
        // Both checks throw AssertionError, so ui must not be read before setContentView in
        // onCreate has run.
        val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val childAt: View = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        AccountLoginBackgroundAnimationActivityBinding.bind(childAt)
    }

    override fun inject() {
        // The casts throw ClassCastException if the holder or module is of another type, and each
        // checkNotNull throws IllegalStateException when the module lacks that service.
        val component = AppComponentHolder.instance as AppComponent
        this.lockService = LockServiceProvider.provide(component.context)
        val appModule = component.appModule as AppModule
        this.analytics = checkNotNull(appModule.analyticsTracker)
        this.accountHintUtil = component.accountHintUtilProvider.get()
        this.viewModelFactory = component.viewModelFactoryProvider.get()
        this.featureAvailabilityService = checkNotNull(appModule.featureAvailabilityProvider.get())
        this.loginNavigator = checkNotNull(appModule.loginNavigator)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_login_background_animation_activity)

        authSource = (intent.getSerializableExtra("auth_source") as? AuthSource) ?: AuthSource.ACCOUNT
        // Registering in onCreate meets the rule that result launchers must be registered before
        // the activity is started. The contract is built with the authSource resolved just above.
        loginResultLauncher = registerForActivityResult(AuthSourceContract(authSource)) { result ->
            val authCode = AuthResult.AuthCodeParser(result).authCode
            // A null code means nothing usable came back, so the screen stays as it is.
            if (authCode != null) {
                viewModel.codeInput.setCode(authCode)
                // Handled in onUiAction, which replaces this task with the restart screen.
                viewModel.sendUiAction(LoginUiAction.RestartApp)
            }
        }

        analytics.track(AccountLoginShownEvent(authSource, 0))

        ui.backButton.setOnClickListener {
            finish()
        }

        ui.helpButton.setOnClickListener {
            loginNavigator.navigateToHelp(this)
        }

        ui.bottomSignUpButton.setOnClickListener {
            loginNavigator.navigateFromLoginScreenToSignUpActivity(this)
        }

        // Visibility is decided once per creation. Availability is not checked again on resume.
        ui.loginWithKlarnaButton.run {
            visibility = if (featureAvailabilityService.isAvailable()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        ui.loginWithGoogleButton.setOnClickListener {
            viewModel.loginWithGoogle(this)
        }

        ui.loginWithFacebookButton.setOnClickListener {
            viewModel.loginWithFacebook(this)
        }

        // Unlike the other buttons, email login bypasses the view model and comes back through the
        // launcher callback registered above.
        ui.loginWithEmailButton.setOnClickListener {
            loginResultLauncher.launch(LoginRequest(authSource))
        }

        ui.loginWithKlarnaButton.setOnClickListener {
            viewModel.loginWithKlarna(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Masking leaves only the night bits of uiMode. A null resources or configuration gives
        // null here, which falls to the light animation.
        val nightMode = resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
        if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
            // Setting the animation on every resume picks up a theme change made while the screen
            // was paused.
            ui.backgroundAnimation.setAnimation(R.raw.lottie_log_in_illustration_dark_mode)
        } else {
            ui.backgroundAnimation.setAnimation(R.raw.lottie_log_in_illustration)
        }
        ui.backgroundAnimation.e()
    }

    override fun onUiAction(action: BaseUiAction) {
        // Any action that is not a LoginUiAction throws ClassCastException.
        when (action as LoginUiAction) {
            LoginUiAction.RestartApp -> {
                val intent = Intent(this@AccountLoginActivity, AccountLoginRestartAppActivity::class.java)
                // NEW_TASK with CLEAR_TASK removes every activity in the current task, so the
                // restart screen becomes the new root. NO_ANIMATION suppresses the transition.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                intent.putExtra("trigger_restart", true)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onUiState(state: BaseUiState) {
        // Same cast rule as onUiAction: any other state type throws.
        when (val uiState = state as LoginUiState) {
            LoginUiState.ShowSignUp -> {
                ui.bottomSignUpHint.visibility = View.VISIBLE
                ui.bottomSignUpButton.visibility = View.VISIBLE
                // A null hint state removes any warning left by a previous state.
                ui.loginWarningHint.state = null
            }

            LoginUiState.ShowClearDataWarning -> {
                ui.bottomSignUpHint.visibility = View.VISIBLE
                ui.bottomSignUpButton.visibility = View.VISIBLE
                ui.loginWarningHint.state = HintState(HintStyle.ERROR, StringResolver.resolve(R.string.account_login_clear_data_warning), R.drawable.ic_belnoza_error_black_24dp)
            }

            is LoginUiState.ShowSwitchAccountWarning -> {
                // Sign-up is hidden only while the switch-account warning applies. The other two
                // states show it again.
                ui.bottomSignUpHint.visibility = View.GONE
                ui.bottomSignUpButton.visibility = View.GONE
                // Every method fills the same warning template with its own account string. Google
                // and the email-based third-party method insert an email, Email inserts a name,
                // and Facebook inserts nothing. None or a null previous method yields null, which
                // clears the hint below.
                val warningText = when (val previousAuthMethod = uiState.previousAuthMethod) {
                    is AuthMethod.Google -> {
                        val googleAccountString = getString(R.string.account_auth_method_google, previousAuthMethod.email)
                        getString(R.string.account_registered_switch_account_warning, googleAccountString)
                    }
                    is AuthMethod.Facebook -> {
                        val facebookAccountString = getString(R.string.account_auth_method_facebook)
                        getString(R.string.account_registered_switch_account_warning, facebookAccountString)
                    }
                    is AuthMethod.Email -> {
                        val emailAccountString = getString(R.string.account_auth_method_email, previousAuthMethod.name)
                        getString(R.string.account_registered_switch_account_warning, emailAccountString)
                    }
                    is AuthMethod.Klarna -> {
                        val klarnaAccountString = getString(R.string.account_auth_method_klarna, previousAuthMethod.email)
                        getString(R.string.account_registered_switch_account_warning, klarnaAccountString)
                    }

                    is AuthMethod.None, null -> null
                }
                // StringResolver.of wraps the already formatted text, whereas the clear-data
                // warning passes a resource id to resolve.
                ui.loginWarningHint.state = warningText?.let { HintState(HintStyle.ERROR, StringResolver.of(it), R.drawable.ic_belnoza_error_black_24dp) }
            }
        }
    }
}
