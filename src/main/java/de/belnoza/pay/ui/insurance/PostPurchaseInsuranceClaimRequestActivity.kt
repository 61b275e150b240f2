/*
 * Shows a post-purchase insurance claim screen as a single loading-splash view driven by an MVI
 * view model. The base activity passes each state to onUiState, which turns it into a
 * LoadingSplashModel for the layout's splash view. Each action goes to onUiAction, which either
 * closes the screen or opens a URL in another app and then closes. The binding is resolved lazily,
 * so it may only be read after onCreate has set the content view.
 */
package de.belnoza.pay.ui.insurance

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView
import de.belnoza.belnoza.pay.R
import injection.InjectorHolder
import iz.RetryAction
import javax.inject.Inject
import k60.LoadingSplashBinding
import app.account.clicks.LoadingSplashModel
import ui.mvi.BaseMviActivity
import ui.mvi.UiAction
import ui.mvi.UiState

class PostPurchaseInsuranceClaimRequestActivity : BaseMviActivity<UiAction, UiState, InsuranceClaimViewModel>() {

    /**
     * Set by inject(). Because it is lateinit, reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: InsuranceClaimViewModel.Factory

    override val viewModel by viewModels<InsuranceClaimViewModel> { InsuranceViewModelFactory(this) }

    /**
     * The lookup runs on first access. The first child of the content frame must be a
     * LoadingSplashView, or the cast throws ClassCastException.
     */
    private val binding by lazy {
        // The layout's root view is the first child of the content frame.
        val content = window.decorView.rootView.findViewById<View>(android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val contentView = content.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        LoadingSplashBinding(contentView as LoadingSplashView)
    }

    override fun inject() {
        InjectorHolder.get().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_post_purchase_insurance_claim_request)
    }

    override fun onUiAction(action: UiAction) {
        // The cast assumes only InsuranceAction values arrive here. Any other UiAction throws
        // ClassCastException.
        when (val insuranceAction = action as InsuranceAction) {
            InsuranceAction.Close -> finish()
            is InsuranceAction.OpenUrl -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(insuranceAction.url)
                startActivity(intent)
                // The screen finishes after handing the URL to another app, so back navigation
                // does not return to it.
                finish()
            }
        }
    }

    override fun onUiState(state: UiState) {
        // Both branches yield a LoadingSplashModel, so the result is handed to the splash view in
        // one place.
        when (state as InsuranceState) {
            InsuranceState.Failure -> LoadingSplashModel(
                lottieAnimation = R.raw.lottie_no_payment,
                title = R.string.pay_insurance_claim_process_failure_error,
                positiveAction = R.string.pay_insurance_claim_process_failure_action to RetryAction(this),
            )

            InsuranceState.Content -> LoadingSplashModel(
                lottieAnimation = R.raw.lottie_top_up_hint,
                title = R.string.pay_insurance_claim_title,
                description = R.string.pay_insurance_claim_description,
            )
        }.let { binding.lsvLoadingSplash.setModel(it) }
    }
}
