/*
 * Shows the benefits step of pay sign-up. It displays a loading splash, or an error panel when
 * there is no product configuration or activation fails, and it reports RESULT_OK to the caller
 * once the view model emits Done. The view binding is resolved lazily from the content view the
 * first time ui is read, so setContentView in onCreate must run before any access to ui. onUiState
 * switches between the progress view and the shared not-available panel, and both error states use
 * that one panel with different text.
 */
package de.belnoza.pay.ui.signup.benefits

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView
import de.belnoza.belnoza.pay.R
import injection.InjectorHolder
import javax.inject.Inject
import k60.BenefitsBinding
import app.account.clicks.LoadingSplashModel
import ui.mvi.BaseMviActivity
import app.viewbinding.ViewLookup
import navigation.NavigationHandler

class PaySignUpBenefitsActivity : BaseMviActivity<BenefitsAction, BenefitsState, BenefitsViewModel>() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    override val viewModel by viewModels<BenefitsViewModel>(
        factoryProducer = { BenefitsViewModelFactory(this) }
    )

    /**
     * Goes from the decor view to android.R.id.content and takes its first child as the layout
     * root. It throws AssertionError if the content view is not a ViewGroup, or if it has no child
     * because setContentView has not run yet.
     */
    private val uiDelegate: Lazy<BenefitsBinding> = lazy {
        val content = window.decorView.rootView.findViewById<View>(android.R.id.content)
        val group = content as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val root = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // id of the first required view that is missing, used in the error below
        var missingId = R.id.appbar
        // The app bar and the animation view are only checked for presence; neither one is passed
        // into BenefitsBinding.
        if ((ViewLookup.findChildViewById(R.id.appbar, root) as AppBarLayout?) != null) {
            missingId = R.id.not_available_animated_image
            if ((ViewLookup.findChildViewById(R.id.not_available_animated_image, root) as LottieAnimationView?) != null) {
                missingId = R.id.not_available_description
                val notAvailableDescription =
                    (ViewLookup.findChildViewById(R.id.not_available_description, root) as MaterialTextView?)
                if (notAvailableDescription != null) {
                    missingId = R.id.not_available_done_button
                    val notAvailableDoneButton =
                        (ViewLookup.findChildViewById(R.id.not_available_done_button, root) as MaterialButton?)
                    if (notAvailableDoneButton != null) {
                        missingId = R.id.not_available_view
                        val notAvailableView =
                            (ViewLookup.findChildViewById(R.id.not_available_view, root) as ConstraintLayout?)
                        if (notAvailableView != null) {
                            missingId = R.id.progress_view
                            val progressView =
                                (ViewLookup.findChildViewById(R.id.progress_view, root) as LoadingSplashView?)
                            if (progressView != null) {
                                missingId = R.id.toolbar
                                val toolbar = (ViewLookup.findChildViewById(R.id.toolbar, root) as MaterialToolbar?)
                                if (toolbar != null) {
                                    // Checks that the root is a ConstraintLayout; any other root
                                    // type throws ClassCastException here, before the binding is
                                    // built.
                                    root as ConstraintLayout
                                    return@lazy BenefitsBinding(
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
        // Reached as soon as any lookup returns null. getResourceName turns the numeric ID into a
        // readable name for the message.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    /**
     * The first read runs the lookup above, and every later read returns the same cached binding.
     */
    val ui: BenefitsBinding
        get() = uiDelegate.value

    @Inject
    lateinit var viewModelFactory: BenefitsViewModel.Factory

    override fun inject() {
        InjectorHolder.get().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the first read of ui below, otherwise the lazy lookup finds no content
        // child.
        setContentView(R.layout.activity_pay_sign_up_benefits)

        setSupportActionBar(ui.toolbar)
        // The title is cleared so the toolbar shows no text. Enabling home-as-up sends the up
        // button to onOptionsItemSelected as android.R.id.home.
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
                // The visibility check skips setup when Loading arrives again while the splash is
                // already showing, so a second Loading state does nothing.
                if (!ui.progressView.isVisible) {
                    ui.notAvailableView.isVisible = false
                    ui.progressView.setModel(
                        LoadingSplashModel(
                            lottieAnimation = R.raw.lottie_payment_loading,
                            title = R.string.pay_sign_up_loading_text
                        )
                    )
                    ui.progressView.isVisible = true
                }
            }
            // Both error states hide the splash and show the same not-available panel;
            // ActivationFailed differs only in taking its text from de.belnoza.belnoza.R.
            BenefitsState.NoProductConfig -> {
                ui.progressView.isVisible = false
                ui.notAvailableView.isVisible = true
                ui.notAvailableDescription.setText(R.string.pay_sign_up_no_payment_product_config_for_country)
                // Finishing without setResult leaves RESULT_CANCELED, so PaySignUpActivity's
                // onActivityResult closes the sign-up host as well.
                ui.notAvailableDoneButton.setOnClickListener { finish() }
            }
            BenefitsState.ActivationFailed -> {
                ui.progressView.isVisible = false
                ui.notAvailableView.isVisible = true
                ui.notAvailableDescription.setText(de.belnoza.belnoza.R.string.pay_signup_hint_error_activation_failed)
                ui.notAvailableDoneButton.setOnClickListener { finish() }
            }
        }
    }

    override fun onUiAction(uiAction: BenefitsAction) {
        when (uiAction) {
            // This is the only path that returns RESULT_OK, and it is the only one after which the
            // host keeps the flow running.
            BenefitsAction.Done -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
