/*
 * Renders the budget settings screen from view model states. The screen has three areas: a form
 * with an amount field, a funding source row and enable/disable buttons; a loading and result
 * splash; and a 3-D Secure authentication form. States arrive in onUiState, which ignores a state
 * equal to the last one and makes exactly one area visible. Input flows back through callbacks
 * carried in the Content state, a funding source picked elsewhere returns through onActivityResult
 * into the view model's selection subject, and the 3-D Secure outcome returns through the inner
 * listener. Views are bound lazily, so setContentView must run before ui is first read.
 */
package de.belnoza.pay.ui.settings.budget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import payment.PaymentAnalytics
import ui.mvi.BaseMviActivity
import ui.mvi.UiAction
import ui.mvi.UiState
import com.checkout.android_sdk.PaymentForm
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.fenreno.prefixsuffix.PrefixSuffixEditText
import databinding.ActivityPaySettingsBudgetBinding
import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView
import de.belnoza.belnoza.pay.R
import de.belnoza.syncclient.path.ResourcePath
import app.payment.form.FundingSourceItemView
import injection.InjectorHolder
import events.BudgetAddedSetupActionEvent
import events.BudgetAddingSetupFailedEvent
import app.payment.form.DrawableWithAction
import app.payment.form.FundingSourceItemState
import app.ui.drawable.DrawableSpec
import f70.FundingSourceMapper
import javax.inject.Inject
import logging.logd
import de.belnoza.syncclient.Optional
import payment.PaymentConstants
import ez.ShowFundingSourcePicker
import ez.FundingSourceClickListener
import paths.SyncPath.Factory as ResourcePathsPrimary
import setup.FuActionTaken
import app.account.clicks.LoadingSplashModel
import app.viewbinding.ViewLookup
import widget.onTextChanged

class PaySettingsBudgetActivity : BaseMviActivity<UiAction, UiState, PaySettingsBudgetViewModel>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @Inject
    lateinit var viewModelFactory: PaySettingsBudgetViewModel.Factory

    /**
     * The viewModels delegate creates the view model on first access through
     * BudgetViewModelFactory and keeps it across configuration changes, so a recreated activity
     * receives the same instance.
     */
    override val viewModel: PaySettingsBudgetViewModel by viewModels { BudgetViewModelFactory(this) }

    override fun inject() {
        InjectorHolder.appComponent.inject(this)
    }

    /**
     * Binds the layout by hand: it takes the first child of the android.R.id.content frame as the
     * inflated root and looks up each required view below it. Reading this before setContentView
     * fails, because the frame then has no child.
     */
    private val ui: ActivityPaySettingsBudgetBinding by lazy {
        val view = window.decorView.rootView.findViewById<View>(android.R.id.content)
        // Throws if the content frame is not a ViewGroup, since its children could not be read.
        val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val contentView = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // resolve every required child view, remembering the id that is looked up last
        var missingId = R.id.authentication_view
        val authenticationView = ViewLookup.findChildViewById(R.id.authentication_view, contentView) as PaymentForm?
        if (authenticationView != null) {
            missingId = R.id.budget_amount
            val budgetAmount = ViewLookup.findChildViewById(R.id.budget_amount, contentView) as PrefixSuffixEditText?
            if (budgetAmount != null) {
                missingId = R.id.configure_budget
                val configureBudget = ViewLookup.findChildViewById(R.id.configure_budget, contentView) as MaterialButton?
                if (configureBudget != null) {
                    missingId = R.id.content
                    val content = ViewLookup.findChildViewById(R.id.content, contentView) as ScrollView?
                    if (content != null) {
                        missingId = R.id.disable_budget
                        val disableBudget = ViewLookup.findChildViewById(R.id.disable_budget, contentView) as MaterialButton?
                        if (disableBudget != null) {
                            missingId = R.id.funding_source_item
                            val fundingSourceItem =
                                ViewLookup.findChildViewById(R.id.funding_source_item, contentView) as FundingSourceItemView?
                            if (fundingSourceItem != null) {
                                missingId = R.id.loading_view
                                val loadingView =
                                    ViewLookup.findChildViewById(R.id.loading_view, contentView) as LoadingSplashView?
                                if (loadingView != null) {
                                    missingId = R.id.toolbar
                                    val toolbar = ViewLookup.findChildViewById(R.id.toolbar, contentView) as MaterialToolbar?
                                    if (toolbar != null) {
                                        // The cast throws a ClassCastException if the layout root
                                        // is not a LinearLayout, even when every child view was
                                        // found.
                                        contentView as LinearLayout
                                        return@lazy ActivityPaySettingsBudgetBinding(
                                            authenticationView,
                                            budgetAmount,
                                            configureBudget,
                                            content,
                                            disableBudget,
                                            fundingSourceItem,
                                            loadingView,
                                            toolbar
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; missingId then holds the id that failed.
        // For example, if configure_budget is absent, the chain stops right after missingId was
        // set to R.id.configure_budget, so that resource name appears in the message.
        throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(missingId))
    }
    /**
     * The last state rendered. onUiState compares each incoming state against it with equals and
     * skips an equal one entirely, including any callbacks it carries.
     */
    private var lastUiState: PaySettingsBudgetState? = null

    /**
     * Taken from the first Content state only. The single text watcher forwards every edit through
     * this field, and later Content states neither replace it nor reset the field text, so typing
     * is not overwritten by re-renders.
     */
    private var onAmountChanged: ((text: String) -> Unit)? = null

    @Suppress("MagicNumber")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must precede the first read of ui on the next line, because the lazy binding looks for
        // the inflated layout under the content frame.
        setContentView(R.layout.activity_pay_settings_budget)

        setSupportActionBar(ui.toolbar)
        // supportActionBar is nullable, hence the safe calls. The title is cleared and the up
        // arrow shown, and a press on it reaches onOptionsItemSelected as android.R.id.home.
        with(supportActionBar) {
            this?.setTitle(null)
            this?.setDisplayHomeAsUpEnabled(true)
        }

        // Loads the three animations used by the Loading, Enabled/Disabled and Failed states so
        // they are ready when the splash switches to them.
        ui.loadingView.preloadAnimations(
            listOf(
                de.belnoza.belnoza.R.raw.lottie_bank_loading,
                R.raw.lottie_success_auto_top_up,
                R.raw.lottie_error_auto_top_up
            )
        )
    }


    /**
     * Matches on the request code and result code as a pair. Only request 1 with RESULT_OK is
     * handled here; every other combination goes to the superclass. If the extra is absent,
     * nothing is sent to the view model.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode to resultCode) {
            1 to Activity.RESULT_OK -> {
                data?.getStringExtra("funding_source_resource_path_selected")?.let { serialized ->
                    val path = ResourcePathsPrimary.parse(serialized) as ResourcePath
                    // Wrapped in Optional.Some and pushed into the view model's selection subject,
                    // which is how a picked funding source reaches the budget logic.
                    viewModel.fundingSourceSelection.onNext(Optional.Some(path))
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up navigation simply finishes the activity. Any other item returns false without
            // calling the superclass.
            android.R.id.home -> {
                finish()
                return true
            }

            else -> false
        }
    }

    override fun onUiState(state: UiState) = with(state as PaySettingsBudgetState) {
        if (lastUiState != this) {
            lastUiState = this
            logd("PaymentAutoTopUpActivity ui state $this")

            // Each non-Content branch hides the form and shows either the splash or the
            // authentication view. Content hides both and shows the form.
            when (this) {
                is PaySettingsBudgetState.Content -> {
                    with(this@PaySettingsBudgetActivity.ui) {
                        loadingView.isVisible = false
                        authenticationView.isVisible = false
                        content.isVisible = true
                        // The disable button is shown only when the state carries an onDeleteClick
                        // callback. The listener still uses a safe call in case it is null.
                        disableBudget.isVisible = onDeleteClick != null
                        disableBudget.setOnClickListener { onDeleteClick?.invoke() }
                        // With a funding source, the row shows its name, type label and icon with
                        // a right arrow, and clicks go to FundingSourceClickListener. Without one,
                        // the EMPTY item is copied with ShowFundingSourcePicker as its click
                        // handler.
                        fundingSourceItem.setFundingSourceItemState(
                            fundingSource?.let {
                                FundingSourceItemState(
                                    title = FundingSourceMapper.name(it),
                                    subtitle = FundingSourceMapper.typeLabel(it),
                                    drawableWithTransparency = FundingSourceMapper.icon(it),
                                    drawableWithAction = DrawableWithAction(
                                        DrawableSpec.ResDrawable(de.belnoza.belnoza.R.drawable.ic_right_arrow_small_24dp, null),
                                        null
                                    ),
                                    onClick = FundingSourceClickListener(this@PaySettingsBudgetActivity)
                                )
                            } ?: FundingSourceMapper.EMPTY.copy(
                                onClick = ShowFundingSourcePicker(this@PaySettingsBudgetActivity)
                            )
                        )

                        // The prefix is refreshed on every Content state, unlike the text and the
                        // change callback below, which are set only once.
                        budgetAmount.prefix = budgetPrefix
                        if (this@PaySettingsBudgetActivity.onAmountChanged == null) {
                            budgetAmount.setText(amountText)
                            this@PaySettingsBudgetActivity.onAmountChanged = onAmountChanged
                            budgetAmount.onTextChanged { text ->
                                this@PaySettingsBudgetActivity.onAmountChanged?.invoke(text)
                            }
                        }
                        // The button is enabled only when buttonValue is non-null. Its click
                        // passes that value to onButtonClick and does nothing while the value is
                        // null.
                        configureBudget.isEnabled = buttonValue != null
                        configureBudget.setOnClickListener { buttonValue?.let(onButtonClick) }
                        configureBudget.text = buttonLabel
                    }
                }
                PaySettingsBudgetState.Finished -> {
                    // The Finished state closes the screen, with no result set here.
                    finish()
                }
                PaySettingsBudgetState.Loading -> {
                    with(ui) {
                        content.isVisible = false
                        authenticationView.isVisible = false
                        loadingView.isVisible = true
                        // The Loading splash uses the bank loading animation with the budget
                        // loading title and no action.
                        loadingView.setModel(
                            LoadingSplashModel(
                                lottieAnimation = de.belnoza.belnoza.R.raw.lottie_bank_loading,
                                title = R.string.pay_sign_up_settings_budget_loading
                            )
                        )
                    }
                }
                is PaySettingsBudgetState.Authentication -> if (!ui.authenticationView.isVisible) {
                    // The visibility check above skips this block when the form is already shown,
                    // so a second Authentication state does not restart the 3-D Secure flow.
                    with(ui) {
                        content.isVisible = false
                        loadingView.isVisible = false
                        authenticationView.isVisible = true
                        // The listener is attached before handle3DS starts, so the outcome of this
                        // check reaches BudgetThreeDSListener.
                        authenticationView.set3DSListener(
                            BudgetThreeDSListener()
                        )

                        // The success and failure redirect URLs are the shared return URL base
                        // with "success" or "failure" appended.
                        val redirectBaseUrl = PaymentConstants.RETURN_URL
                        authenticationView.handle3DS(
                            secureUrl,
                            redirectBaseUrl + "success",
                            redirectBaseUrl + "failure"
                        )

                        PaymentAnalytics.attach(this@PaySettingsBudgetActivity)
                        PaymentAnalytics.setFlowActive(applicationContext, false)
                    }
                }
                is PaySettingsBudgetState.Enabled -> with(this@PaySettingsBudgetActivity.ui) {
                    // Enabled and Disabled render the same success animation and button, differing
                    // only in title. onConfirm runs both from the positive action and when the
                    // animation ends.
                    content.isVisible = false
                    authenticationView.isVisible = false
                    loadingView.isVisible = true
                    loadingView.setModel(
                        LoadingSplashModel(
                            lottieAnimation = R.raw.lottie_success_auto_top_up,
                            title = R.string.pay_sign_up_settings_budget_successfully_enabled,
                            positiveAction = R.string.pay_sign_up_settings_budget_successfully_enabled_positive_action to onConfirm,
                            onAnimationEnd = onConfirm
                        )
                    )
                    // Tracked each time a distinct Enabled state is rendered. A repeated equal
                    // state is skipped by the lastUiState check.
                    viewModel.analyticsTracker.track(
                        BudgetAddedSetupActionEvent(FuActionTaken.BUDGET)
                    )
                }
                is PaySettingsBudgetState.Disabled -> with(this@PaySettingsBudgetActivity.ui) {
                    content.isVisible = false
                    authenticationView.isVisible = false
                    loadingView.isVisible = true
                    loadingView.setModel(
                        LoadingSplashModel(
                            lottieAnimation = R.raw.lottie_success_auto_top_up,
                            title = R.string.pay_sign_up_settings_budget_successfully_disabled,
                            positiveAction = R.string.pay_sign_up_settings_budget_successfully_enabled_positive_action to onConfirm,
                            onAnimationEnd = onConfirm
                        )
                    )
                    // Disabled tracks the same BudgetAddedSetupActionEvent as Enabled.
                    viewModel.analyticsTracker.track(
                        BudgetAddedSetupActionEvent(FuActionTaken.BUDGET)
                    )
                }
                is PaySettingsBudgetState.Failed -> with(this@PaySettingsBudgetActivity.ui) {
                    // Failed shows the error animation with the same button label and onConfirm
                    // wiring as the success states, and tracks the failure event.
                    content.isVisible = false
                    authenticationView.isVisible = false
                    loadingView.isVisible = true
                    loadingView.setModel(
                        LoadingSplashModel(
                            lottieAnimation = R.raw.lottie_error_auto_top_up,
                            title = R.string.pay_sign_up_settings_budget_failure_enabled,
                            positiveAction = R.string.pay_sign_up_settings_budget_successfully_enabled_positive_action to onConfirm,
                            onAnimationEnd = onConfirm
                        )
                    )
                    viewModel.analyticsTracker.track(
                        BudgetAddingSetupFailedEvent(FuActionTaken.BUDGET)
                    )
                }
            }
        }
    }

    /**
     * Every UiAction delivered to this screen is ignored; all rendering is driven by onUiState.
     */
    override fun onUiAction(action: UiAction) {
    }

    /** Hands the outcome of the funding card's 3-D Secure check to the view model. */
    private inner class BudgetThreeDSListener : PaymentForm.On3DSFinished {
        /**
         * The token and the error message are not passed on; the view model only learns whether
         * authentication succeeded (true) or failed (false).
         */
        override fun onSuccess(token: String) = viewModel.onAuthenticated(true)

        override fun onError(errorMessage: String) = viewModel.onAuthenticated(false)
    }
}
