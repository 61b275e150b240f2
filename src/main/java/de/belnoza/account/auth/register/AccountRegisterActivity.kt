/*
 * Shows the registration choice screen: email, Google and Klarna sign-up buttons over a Lottie
 * background, plus back, help and log-in controls. inject fills the service fields from the app
 * component. onCreate reads the auth source from the intent, registers a result launcher with it,
 * tracks the screen and wires every button through the lazily built binding. onResume then picks
 * the light or dark background animation. A registration result that reports success with a
 * process id closes this screen with RESULT_OK.
 */
package de.belnoza.account.auth.register

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import cs.AppComponent
import cs.AppComponentImpl
import cs.AppModule
import cu.AnalyticsTracker
import de.belnoza.account.auth.view.AuthButton
import de.belnoza.belnoza.R
import eh.ClickHandler2
import eu.EmailLoginShownEvent
import fh.ButtonClickListener
import kv.FeatureAvailabilityService
import nt.AccountService
import pt.AuthSource
import qh.AccountRegisterBinding
import wg.LockServiceProvider
import xv.SettingsStore
import zq.BaseEmailActivity
import a0.ViewUtils
import bi.ViewBindingHelper

class AccountRegisterActivity : BaseEmailActivity() {

    /**
     * Assigned in inject, like the other lateinit service fields below; reading any of them before
     * that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var accountService: AccountService

    lateinit var analytics: AnalyticsTracker

    lateinit var settingsStore: SettingsStore

    lateinit var featureAvailabilityService: FeatureAvailabilityService

    /**
     * Built on first access. It takes the content frame's first child as the layout root, so
     * touching it before setContentView fails with the "has not set a contentView" AssertionError.
     */
    val binding: AccountRegisterBinding by lazy {
        val contentView: View = ViewUtils.requireViewById(this, android.R.id.content)
        val group = contentView as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val rootView = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // Looks up every required view; yields the id of the first one that is missing
        val missingId = run {
            // Each lookup either yields the view or leaves run with that view's id. When every
            // view is found, return@lazy exits the whole initializer, so the code after run
            // executes only when a view is missing.
            val backButton = ViewBindingHelper.findChildViewById<AppCompatImageView>(R.id.back_button, rootView)
                ?: return@run R.id.back_button
            val backgroundAnimation =
                ViewBindingHelper.findChildViewById<LottieAnimationView>(R.id.background_animation, rootView)
                    ?: return@run R.id.background_animation
            val bottomLogInButton =
                ViewBindingHelper.findChildViewById<MaterialButton>(R.id.bottom_log_in_button, rootView)
                    ?: return@run R.id.bottom_log_in_button
            // The hint, flow, guidelines and title are only checked for presence; they are not
            // passed into the binding.
            ViewBindingHelper.findChildViewById<MaterialTextView>(R.id.bottom_log_in_hint, rootView)
                ?: return@run R.id.bottom_log_in_hint
            ViewBindingHelper.findChildViewById<Flow>(R.id.button_flow, rootView)
                ?: return@run R.id.button_flow
            ViewBindingHelper.findChildViewById<Guideline>(R.id.center_vertical, rootView)
                ?: return@run R.id.center_vertical
            val helpButton = ViewBindingHelper.findChildViewById<AppCompatImageView>(R.id.help_button, rootView)
                ?: return@run R.id.help_button
            ViewBindingHelper.findChildViewById<Guideline>(R.id.left_start, rootView)
                ?: return@run R.id.left_start
            ViewBindingHelper.findChildViewById<Guideline>(R.id.right_end, rootView)
                ?: return@run R.id.right_end
            ViewBindingHelper.findChildViewById<MaterialTextView>(R.id.sign_up_title, rootView)
                ?: return@run R.id.sign_up_title
            val signUpWithEmailButton =
                ViewBindingHelper.findChildViewById<AuthButton>(R.id.sign_up_with_email_button, rootView)
                    ?: return@run R.id.sign_up_with_email_button
            val signUpWithGoogleButton =
                ViewBindingHelper.findChildViewById<AuthButton>(R.id.sign_up_with_google_button, rootView)
                    ?: return@run R.id.sign_up_with_google_button
            val signUpWithKlarnaButton =
                ViewBindingHelper.findChildViewById<AuthButton>(R.id.sign_up_with_klarna_button, rootView)
                    ?: return@run R.id.sign_up_with_klarna_button
            // This cast throws ClassCastException if the layout root is not a ConstraintLayout,
            // even when every child view was found.
            rootView as ConstraintLayout
            return@lazy AccountRegisterBinding(
                backButton,
                backgroundAnimation,
                bottomLogInButton,
                helpButton,
                signUpWithEmailButton,
                signUpWithGoogleButton,
                signUpWithKlarnaButton
            )
        }
        // Reports the missing id by its full resource name. For example, a layout without the help
        // button fails with a message ending in help_button.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    /**
     * Comes from the intent's auth_source extra, or AuthSource.ACCOUNT when the extra is absent or
     * not an AuthSource. It is passed to the result contract and to the analytics event.
     */
    lateinit var authSource: AuthSource

    /**
     * Registered in onCreate with a contract built from authSource. AndroidX requires registration
     * before the activity reaches STARTED, so moving this into a click handler would throw.
     */
    lateinit var resultLauncher: ActivityResultLauncher<AccountRegisterContract.Input>

    /**
     * Each dependency from the module goes through the same call before it is stored in its field;
     * lockService is set from the component's lock service provider.
     */
    override fun inject() {
        (AppComponent.instance as AppComponentImpl).let {
            lockService = LockServiceProvider.create(it.lockServiceProvider)

            (it.appModule as AppModule).let { module ->
                val service = module.accountService()
                com.google.gson.internal.f_2.o(service)
                accountService = service
                val tracker = module.analyticsTracker()
                com.google.gson.internal.f_2.o(tracker)
                analytics = tracker
                val store = module.settingsStore()
                com.google.gson.internal.f_2.o(store)
                settingsStore = store
                // Unlike the other three, this service is fetched through a provider's get().
                val availabilityService = module.featureAvailabilityProvider.get()
                com.google.gson.internal.f_2.o(availabilityService)
                featureAvailabilityService = availabilityService
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_register_background_animation_activity)

        authSource = intent.getSerializableExtra("auth_source") as? AuthSource
            ?: AuthSource.ACCOUNT

        resultLauncher =
            registerForActivityResult(AccountRegisterContract(authSource)) { result: AccountRegisterContract.Result ->
                when {
                    // Only a successful result that carries a non-null processId finishes this
                    // screen with RESULT_OK. A failed or id-less result leaves the user here to
                    // pick another option.
                    result.success && result.processId != null -> {
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            }

        analytics.track(EmailLoginShownEvent(authSource, 1))

        // The binding is first built here, after setContentView above has put the layout in place.
        binding.run {
            backButton.setOnClickListener(com.checkout.android_sdk.View.d_2(4, this@AccountRegisterActivity))

            helpButton.setOnClickListener(com.checkout.android_sdk.View.a_2(4, this@AccountRegisterActivity))

            bottomLogInButton.setOnClickListener(com.checkout.android_sdk.View.b_2(2, this@AccountRegisterActivity))

            // isVisible = false sets the view to GONE, so a disabled provider's button takes up no
            // layout space.
            signUpWithGoogleButton.isVisible =
                featureAvailabilityService.isGoogleSignUpEnabled

            signUpWithKlarnaButton.isVisible =
                featureAvailabilityService.isKlarnaEnabled

            signUpWithGoogleButton.setOnClickListener(com.checkout.android_sdk.View.c_2(2, this@AccountRegisterActivity))

            signUpWithEmailButton.setOnClickListener(ClickHandler2(1, this@AccountRegisterActivity))

            signUpWithKlarnaButton.setOnClickListener(ButtonClickListener(0, this@AccountRegisterActivity))
        }
    }

    override fun onResume() {
        super.onResume()

        // resources and uiMode are read with safe calls, so a null falls through to the light
        // animation. Example: uiMode 0x21 (night yes, normal type) masked with 0x30 gives 0x20,
        // which is UI_MODE_NIGHT_YES, so the dark file loads; 0x11 masks to 0x10 and the light
        // file loads. The choice is redone on every resume.
        if (resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
            binding.backgroundAnimation.setAnimation(R.raw.lottie_sign_up_illustration)
        } else {
            binding.backgroundAnimation.setAnimation(R.raw.lottie_sign_up_illustration_dark_mode)
        }

        binding.backgroundAnimation.e()
    }

    companion object {
        /**
         * Always sets auth_source to ACCOUNT, the same value onCreate falls back to when the extra
         * is missing.
         */
        fun newIntent(fromContext: Context): Intent {
            val authSource = AuthSource.ACCOUNT
            return Intent(
                fromContext,
                AccountRegisterActivity::class.java
            ).putExtra("auth_source", authSource)
        }
    }
}
