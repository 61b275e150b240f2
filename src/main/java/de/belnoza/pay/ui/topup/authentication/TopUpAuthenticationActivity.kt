/*
 * Runs a top-up's 3-D Secure authentication and shows its outcome, driven by states and one-off
 * actions that reach onUiState and onUiAction through BaseMviActivity. The transaction comes from
 * the "transaction_identity" intent extra, parsed as a ResourcePath. Views are resolved lazily
 * from the content view, so binding must not be touched before setContentView in onCreate.
 * Loading, success and failure share the splash view with different models, while ThreeDs swaps it
 * for the payment form; Finish sets RESULT_OK and closes the activity.
 */
package de.belnoza.pay.ui.topup.authentication

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import app.account.clicks.LoadingSplashModel
import app.viewbinding.ViewLookup
import com.checkout.android_sdk.PaymentForm
import databinding.TopUpAuthenticationBinding
import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView
import de.belnoza.belnoza.pay.R
import de.belnoza.syncclient.path.ResourcePath
import injection.InjectorHolder
import javax.inject.Inject
import paths.SyncPath
import payment.PaymentAnalytics
import payment.PaymentConstants
import ui.mvi.BaseMviActivity

class TopUpAuthenticationActivity :
    BaseMviActivity<TopUpAuthenticationAction, TopUpAuthenticationState, TopUpAuthenticationViewModel>() {

    /**
     * Filled by inject() through the application component.
     */
    @Inject
    lateinit var viewModelFactory: TopUpAuthenticationViewModel.Factory

    /**
     * Parsed on first access; a missing extra fails at the !! with NullPointerException, and a
     * path of another type fails the cast with ClassCastException.
     */
    val transactionPath: ResourcePath by lazy {
        SyncPath.parse(intent.getStringExtra("transaction_identity")!!) as ResourcePath
    }

    /**
     * Child 0 of android.R.id.content is the root of the layout set with setContentView; if
     * nothing has been set yet, this throws AssertionError.
     */
    private val bindingLazy : Lazy<TopUpAuthenticationBinding> = lazy {
        val container = window.decorView.rootView.findViewById<View>(android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")

        val contentView = container.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        val authenticationView = ViewLookup.findChildViewById(R.id.authentication_view, contentView) as PaymentForm?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.authentication_view))
            )
        val contentLoading = ViewLookup.findChildViewById(R.id.content_loading, contentView) as LoadingSplashView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(contentView.resources.getResourceName(R.id.content_loading))
            )
        // The cast asserts that the root is a ConstraintLayout, and its result is unused, so
        // another root type fails here with ClassCastException.
        contentView as ConstraintLayout
        TopUpAuthenticationBinding(
            authenticationView,
            contentLoading,
        )
    }

    private val binding by bindingLazy

    override val viewModel: TopUpAuthenticationViewModel by viewModels {
        TopUpAuthenticationViewModelFactory(this)
    }

    override fun inject() {
        InjectorHolder.component().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topup_authentication)

        // This first use of binding, right after setContentView, triggers the lookup, and it
        // preloads the three animations used by loading, success and failure.
        binding.contentLoading.preloadAnimations(
            listOf(
                de.belnoza.belnoza.R.raw.lottie_bank_loading,
                R.raw.lottie_success_auto_top_up,
                R.raw.lottie_error_auto_top_up,
            )
        )
    }

    override fun onUiAction(action: TopUpAuthenticationAction) {
        // Finish always reports RESULT_OK, so the result carries no success or failure flag.
        when (action as TopUpAuthenticationAction) {
            is TopUpAuthenticationAction.Finish -> {
                setResult(Activity.RESULT_OK)
                finishAfterTransition()
            }
        }
    }

    override fun onUiState(state: TopUpAuthenticationState) {
        when (val uiState = state as TopUpAuthenticationState) {
            TopUpAuthenticationState.Loading -> renderLoading()
            is TopUpAuthenticationState.Success ->  renderSuccess(uiState)
            is TopUpAuthenticationState.Failure ->  renderFailure(uiState)
            is TopUpAuthenticationState.ThreeDs ->  render3DsAuthentication(uiState)
        }
    }

    private fun renderLoading() {
        // The check only looks at visibility, so it also returns when the splash is showing a
        // success or failure model.
        if (binding.contentLoading.visibility == View.VISIBLE) {
            return
        }

        binding.authenticationView.visibility = View.GONE
        binding.contentLoading.visibility = View.VISIBLE

        val model = LoadingSplashModel(
            lottieAnimation = de.belnoza.belnoza.R.raw.lottie_bank_loading,
            title = R.string.pay_auto_top_up_talking_to_your_bank,
        )

        binding.contentLoading.setModel(model)
    }

    private fun renderSuccess(state: TopUpAuthenticationState.Success) {
        val continueAction = state.onAction

        // Success and failure reuse the splash view. continueAction runs from both the button and
        // the end of the animation.
        binding.authenticationView.visibility = View.GONE
        binding.contentLoading.visibility = View.VISIBLE

        val model = LoadingSplashModel(
            lottieAnimation = R.raw.lottie_success_auto_top_up,
            title = R.string.pay_top_up_successfully,
            positiveAction = R.string.pay_top_up_successfully_positive_action to continueAction,
            onAnimationEnd = continueAction,
        )

        binding.contentLoading.setModel(model)
    }

    private fun renderFailure(state: TopUpAuthenticationState.Failure) {
        val continueAction = state.onAction

        // This matches renderSuccess except for the animation and title, and it reuses the success
        // positive-action label.
        binding.authenticationView.visibility = View.GONE
        binding.contentLoading.visibility = View.VISIBLE

        val model = LoadingSplashModel(
            lottieAnimation = R.raw.lottie_error_auto_top_up,
            title = R.string.pay_top_up_failure,
            positiveAction = R.string.pay_top_up_successfully_positive_action to continueAction,
            onAnimationEnd = continueAction,
        )

        binding.contentLoading.setModel(model)
    }

    private fun render3DsAuthentication(state: TopUpAuthenticationState.ThreeDs) {
        // Only a ThreeDs state arriving while the form is hidden starts handle3DS; later ones
        // return here.
        if (binding.authenticationView.visibility == View.VISIBLE) {
            return
        }

        binding.contentLoading.visibility = View.GONE
        binding.authenticationView.visibility = View.VISIBLE

        // The listener wraps the whole ThreeDs state and is set before handle3DS starts.
        val authenticationCallback = AuthenticationThreeDsListener(state)
        binding.authenticationView.set3DSListener(authenticationCallback)

        val successRedirectUrl = PaymentConstants.RETURN_URL + "success"
        val failureRedirectUrl = PaymentConstants.RETURN_URL + "failure"

        binding.authenticationView.handle3DS(state.url, successRedirectUrl, failureRedirectUrl)

        // Runs after the challenge has started: PaymentAnalytics is attached to this activity and
        // disabled for the application context.
        PaymentAnalytics.attach(this)
        PaymentAnalytics.setEnabled(applicationContext, false)
    }
}
