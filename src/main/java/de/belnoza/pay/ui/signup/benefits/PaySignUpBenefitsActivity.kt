package de.belnoza.pay.ui.signup.benefits

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import bc0.Lazy2
import bc0.LazyFactory
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.belnoza.common.view.LoadingSplashView
import de.belnoza.belnoza.pay.R
import hy.InjectorHolder
import javax.inject.Inject
import k60.BenefitsBinding
import ow.LoadingSplashModel
import qv.BaseActivity
import rc.ViewBindingUtils
import x2.NavigationHandler

class PaySignUpBenefitsActivity : BaseActivity<BenefitsViewModel, BenefitsState, BenefitsAction>() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    override val viewModel by viewModels<BenefitsViewModel>(
        factoryProducer = { BenefitsViewModelFactory(this) }
    )

    /**
     * The binding is resolved on the first read of ui, which must come after setContentView.
     * Before that, android.R.id.content has no child 0 and an AssertionError is thrown.
     */
    private val uiDelegate: Lazy2<BenefitsBinding> = LazyFactory.create {
        val content = window.decorView.rootView.findViewById<View>(android.R.id.content)
        val group = content as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val root = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // id of the first required view that is missing, used in the error below
        var missingId = R.id.appbar
        // Required views are looked up in a fixed order. missingId is advanced before each lookup,
        // so the exception below names the first view that is absent. The app bar and animated
        // image must exist but are not kept in the binding.
        if (ViewBindingUtils.findChildViewById<AppBarLayout>(R.id.appbar, root) != null) {
            missingId = R.id.not_available_animated_image
            if (ViewBindingUtils.findChildViewById<LottieAnimationView>(R.id.not_available_animated_image, root) != null) {
                missingId = R.id.not_available_description
                val notAvailableDescription =
                    ViewBindingUtils.findChildViewById<MaterialTextView>(R.id.not_available_description, root)
                if (notAvailableDescription != null) {
                    missingId = R.id.not_available_done_button
                    val notAvailableDoneButton =
                        ViewBindingUtils.findChildViewById<MaterialButton>(R.id.not_available_done_button, root)
                    if (notAvailableDoneButton != null) {
                        missingId = R.id.not_available_view
                        val notAvailableView =
                            ViewBindingUtils.findChildViewById<ConstraintLayout>(R.id.not_available_view, root)
                        if (notAvailableView != null) {
                            missingId = R.id.progress_view
                            val progressView =
                                ViewBindingUtils.findChildViewById<LoadingSplashView>(R.id.progress_view, root)
                            if (progressView != null) {
                                missingId = R.id.toolbar
                                val toolbar = ViewBindingUtils.findChildViewById<MaterialToolbar>(R.id.toolbar, root)
                                if (toolbar != null) {
                                    // This throws ClassCastException if the layout root is not a
                                    // ConstraintLayout.
                                    root as ConstraintLayout
                                    return@create BenefitsBinding(
                                        notAvailableDescription,
                                        notAvailableDoneButton,
                                        notAvailableView,
                                        progressView,
                                        toolbar
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    val ui: BenefitsBinding
        get() = uiDelegate.value

    @Inject
    lateinit var viewModelFactory: BenefitsViewModel.Factory

    override fun inject() {
        InjectorHolder.get().injectPaySignUpBenefits(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_sign_up_benefits)

        // This is the first read of ui, and it must stay after setContentView.
        setSupportActionBar(ui.toolbar)
        supportActionBar?.title = null
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                NavigationHandler.Impl.navigateUp(this)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onUiState(uiState: BenefitsState) {
        when (uiState) {
            BenefitsState.Loading -> {
                // A repeated Loading state while the progress view is already shown skips
                // setModel, so the splash is only set up when it first appears.
                if (!ui.progressView.isVisible) {
                    ui.notAvailableView.isVisible = false
                    ui.progressView.setModel(
                        LoadingSplashModel(
                            lottieAnimationResId = R.raw.lottie_payment_loading,
                            infoTextResId = R.string.pay_sign_up_loading_text
                        )
                    )
                    ui.progressView.isVisible = true
                }
            }
            BenefitsState.NoProductConfig -> {
                ui.progressView.isVisible = false
                ui.notAvailableView.isVisible = true
                ui.notAvailableDescription.setText(R.string.pay_sign_up_no_payment_product_config_for_country)
                // This finishes without setResult, so the caller gets RESULT_CANCELED.
                // PaySignUpActivity then ends the sign up flow.
                ui.notAvailableDoneButton.setOnClickListener { finish() }
            }
            BenefitsState.ActivationFailed -> {
                ui.progressView.isVisible = false
                ui.notAvailableView.isVisible = true
                ui.notAvailableDescription.setText(de.belnoza.belnoza.R.string.pay_signup_hint_error_activation_failed)
                // As with the missing product config, this finishes without a result, which ends
                // the host flow.
                ui.notAvailableDoneButton.setOnClickListener { finish() }
            }
        }
    }

    override fun onUiAction(uiAction: BenefitsAction) {
        when (uiAction) {
            BenefitsAction.Done -> {
                // RESULT_OK is the only result that keeps PaySignUpActivity open after this step.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
