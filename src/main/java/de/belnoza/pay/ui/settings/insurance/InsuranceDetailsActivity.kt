/*
 * Shows the purchase insurance details. onCreate inflates the layout, makes its toolbar the action
 * bar with an up arrow and records a display event through the view model's analytics. Each state
 * fills the money and duration texts and rebinds the learn more and terms clicks to that state's
 * callbacks. Actions then open either a link carried by the action or a fixed learn more URL from
 * resources. Views are looked up once, lazily, after the content view exists.
 */
package de.belnoza.pay.ui.settings.insurance

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import databinding.InsuranceDetailsBinding
import de.belnoza.belnoza.R as baseR
import de.belnoza.belnoza.pay.R
import events.InsuranceDetailsDisplayedEvent
import injection.InjectorHolder
import insurancedetails.InsuranceDetailsState
import javax.inject.Inject
import app.viewbinding.ViewLookup
import common.openUrl as openUrlIn
import ui.mvi.BaseMviActivity
import ui.mvi.UiAction
import ui.mvi.UiState

class InsuranceDetailsActivity : BaseMviActivity<UiAction, UiState, InsuranceDetailsViewModel>() {

    companion object {
        const val DEFAULT_STATE = 0
    }

    @Inject
    lateinit var viewModelFactory: InsuranceDetailsViewModel.Factory2

    override val viewModel by viewModels<InsuranceDetailsViewModel> {
        InsuranceDetailsViewModelProvider(this)
    }

    override fun inject() {
        InjectorHolder.component().inject(this)
    }

    // Binds the views of the content view set in onCreate on first access.
    private val bindingLazy: Lazy<InsuranceDetailsBinding> = lazy {
        val view = window.decorView.rootView.findViewById<View>(android.R.id.content)
        val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val childAt = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        var missingId = R.id.insurance_details_animation
        // Each required view is checked in a fixed order. missingId is set just before each check,
        // so when a lookup returns null the error below names exactly that view.
        if (ViewLookup.findChildViewById(R.id.insurance_details_animation, childAt) as LottieAnimationView? != null) {
            missingId = R.id.insurance_details_benefits_duration
            val benefitsDuration = ViewLookup.findChildViewById(R.id.insurance_details_benefits_duration, childAt) as MaterialTextView?
            if (benefitsDuration != null) {
                missingId = R.id.insurance_details_benefits_eligibility
                if (ViewLookup.findChildViewById(R.id.insurance_details_benefits_eligibility, childAt) as MaterialTextView? != null) {
                    missingId = R.id.insurance_details_benefits_free
                    if (ViewLookup.findChildViewById(R.id.insurance_details_benefits_free, childAt) as MaterialTextView? != null) {
                        missingId = R.id.insurance_details_benefits_money
                        val benefitsMoney = ViewLookup.findChildViewById(R.id.insurance_details_benefits_money, childAt) as MaterialTextView?
                        if (benefitsMoney != null) {
                            missingId = R.id.insurance_details_learn_more
                            val learnMore = ViewLookup.findChildViewById(R.id.insurance_details_learn_more, childAt) as MaterialTextView?
                            if (learnMore != null) {
                                missingId = R.id.insurance_details_subtitle_1
                                if (ViewLookup.findChildViewById(R.id.insurance_details_subtitle_1, childAt) as MaterialTextView? != null) {
                                    missingId = R.id.insurance_details_subtitle_2
                                    if (ViewLookup.findChildViewById(R.id.insurance_details_subtitle_2, childAt) as MaterialTextView? != null) {
                                        missingId = R.id.insurance_details_terms
                                        val terms = ViewLookup.findChildViewById(R.id.insurance_details_terms, childAt) as MaterialTextView?
                                        if (terms != null) {
                                            missingId = R.id.insurance_details_title
                                            if (ViewLookup.findChildViewById(R.id.insurance_details_title, childAt) as MaterialTextView? != null) {
                                                missingId = R.id.insurance_details_toolbar
                                                val toolbar = ViewLookup.findChildViewById(R.id.insurance_details_toolbar, childAt) as MaterialToolbar?
                                                if (toolbar != null) {
                                                    // This cast asserts that the layout root is a
                                                    // NestedScrollView and throws ClassCastException if
                                                    // it is not.
                                                    childAt as NestedScrollView
                                                    // Only five views are kept in the binding. The other
                                                    // five are checked for presence but never stored.
                                                    return@lazy InsuranceDetailsBinding(benefitsDuration, benefitsMoney, learnMore, terms, toolbar)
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
        // This is reached when any lookup fails. If only the terms view is absent, missingId is
        // insurance_details_terms, and that resource name appears in the message.
        throw NullPointerException("Missing required view with ID: " + childAt.resources.getResourceName(missingId))
    }

    /**
     * Every read goes through the lazy value, so the first read must come after setContentView.
     */
    val binding: InsuranceDetailsBinding
        get() = bindingLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_insurance_details)
        // This is the first read of the binding, which triggers the lazy view lookup above.
        setSupportActionBar(binding.insuranceDetailsToolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }
        // This reads the viewModel property, so the view model is created here if it does not
        // exist yet.
        viewModel.analytics.track(InsuranceDetailsDisplayedEvent())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up simply finishes this activity and returns to whatever started it.
                finish()
                true
            }
            else -> false
        }
    }

    override fun onUiState(state: UiState) {
        state as InsuranceDetailsState
        // The state's money and duration values are formatted into localized string resources and
        // are not shown raw.
        binding.insuranceDetailsBenefitsMoney.setText(getString(R.string.pay_insurance_details_benefits_money, state.money))
        binding.insuranceDetailsBenefitsDuration.setText(getString(R.string.pay_insurance_details_benefits_protection_duration, state.duration))
        // Listeners are set again on every state, so each click calls the callbacks of the latest
        // state and not a stale one.
        binding.insuranceDetailsLearnMore.setOnClickListener { state.onLearnMoreClicked() }
        binding.insuranceDetailsTerms.setOnClickListener { state.onTermsClicked() }
    }

    override fun onUiAction(action: UiAction) {
        // The cast throws ClassCastException for any action that is not an InsuranceDetailsAction.
        action as InsuranceDetailsAction
        when (action) {
            is InsuranceDetailsAction.OpenUrlAction -> openUrl(action.link)
            is InsuranceDetailsAction.LearnMoreAction -> openUrl(getString(baseR.string.post_purchase_insurance_learn_more_url))
        }
    }

    private fun openUrl(url: String) {
        // The call is passed to the imported openUrl helper, with this activity as the context.
        openUrlIn(this, url)
    }
}
