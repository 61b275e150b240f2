package de.belnoza.pay.ui.autotopup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.viewModels
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.belnoza.syncclient.Optional
import com.checkout.android_sdk.PaymentForm
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView
import de.belnoza.belnoza.library.common_ui.common.view.cutoutborderedlayout.CutoutBorderedLayout
import de.belnoza.belnoza.pay.R
import de.belnoza.belnoza.R as BelnozaR
import de.belnoza.syncclient.path.ResourcePath
import app.payment.form.FundingSourceItemView
import ez.BalanceThresholdListener
import ez.ButtonClickListener
import ez.FundingSourceClickListener
import ez.OnClickHandler
import ez.ShowFundingSourcePicker
import ez.TopUpAmountListener
import app.payment.form.DrawableWithAction
import app.payment.form.FundingSourceItemState
import app.ui.drawable.DrawableSpec
import f70.FundingSourceMapper
import fu.EventStyle
import injection.InjectorHolder
import javax.inject.Inject
import k60.PaymentAutoTopUpBinding
import ky.FailureEvent
import ky.SuccessEvent
import app.account.clicks.LoadingSplashModel
import logging.Logger
import ui.mvi.BaseMviActivity
import ui.mvi.UiAction
import ui.mvi.UiState
import paths.SyncPath.Factory as ResourcePaths
import app.viewbinding.ViewLookup
import payment.PaymentConstants
import payment.PaymentAnalytics

/**
 * Renders each PaymentAutoTopUpState pushed by the view model into one of three mutually exclusive
 * areas: the loading splash, the 3-D Secure payment form, or the scrollable settings content.
 * Result states reuse the splash with their own animation and title. UI actions are ignored; all
 * user input goes back to the view model through the listeners built in onUiState and through
 * onActivityResult.
 */
class PaymentAutoTopUpActivity : BaseMviActivity<UiAction, UiState, PaymentAutoTopUpViewModel>() {
    companion object {
        const val DEFAULT_RESULT_CODE = 0
    }

    // Wraps the injected factory for the ViewModel provider
    override val viewModel: PaymentAutoTopUpViewModel by viewModels {
        // The factory ignores modelClass and always returns viewModelFactory.create(), cast
        // unchecked to T, so viewModelFactory must already be injected when viewModel is first
        // read or the lateinit access throws.
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelFactory.create() as T
        }
    }

    /**
     * Built lazily on first access by walking the current content view, so it must not be touched
     * before setContentView in onCreate; until then the content frame has no child and the
     * AssertionError is thrown. After the first access the looked-up views are cached for the
     * activity's lifetime.
     */
    private val binding: PaymentAutoTopUpBinding by lazy {
        // android.R.id.content is the frame that setContentView fills; its first child is the root
        // of the inflated layout.
        val contentView = window.decorView.rootView.findViewById<View>(android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val rootView = contentView.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireView(id: Int): T =
            ViewLookup.findChildViewById(id, rootView) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        // Each lookup throws right away with the resource name when the layout lacks the id, so a
        // layout mismatch shows up on the first binding access rather than as a later null
        // dereference.
        val authenticationView = requireView<PaymentForm>(R.id.authentication_view)
        val balanceThreshold1 = requireView<MaterialButton>(R.id.balance_threshold_1)
        val balanceThreshold2 = requireView<MaterialButton>(R.id.balance_threshold_2)
        val balanceThreshold3 = requireView<MaterialButton>(R.id.balance_threshold_3)
        val balanceThreshold4 = requireView<MaterialButton>(R.id.balance_threshold_4)
        val balanceThresholdGroup = requireView<MaterialButtonToggleGroup>(R.id.balance_threshold_group)
        val content = requireView<ScrollView>(R.id.content)
        val disableAutoTopUp = requireView<MaterialButton>(R.id.disable_auto_top_up)
        val fundingSourceItem = requireView<FundingSourceItemView>(R.id.funding_source_item)
        val loadingView = requireView<LoadingSplashView>(R.id.loading_view)
        val payAutoTopUpToolbar = requireView<MaterialToolbar>(R.id.pay_auto_top_up_toolbar)
        val saveAutoTopUp = requireView<MaterialButton>(R.id.save_auto_top_up)
        val topUpAmount1 = requireView<MaterialButton>(R.id.top_up_amount_1)
        val topUpAmount2 = requireView<MaterialButton>(R.id.top_up_amount_2)
        val topUpAmount3 = requireView<MaterialButton>(R.id.top_up_amount_3)
        val topUpAmount4 = requireView<MaterialButton>(R.id.top_up_amount_4)
        val topUpAmountGroup = requireView<MaterialButtonToggleGroup>(R.id.top_up_amount_group)
        // Only checked for presence; this view is not passed into the binding.
        requireView<CutoutBorderedLayout>(R.id.top_up_source_selection)
        // Asserts the layout root type; any other root class throws ClassCastException here.
        rootView as LinearLayout
        PaymentAutoTopUpBinding(
            authenticationView,
            balanceThreshold1,
            balanceThreshold2,
            balanceThreshold3,
            balanceThreshold4,
            balanceThresholdGroup,
            content,
            disableAutoTopUp,
            fundingSourceItem,
            loadingView,
            payAutoTopUpToolbar,
            saveAutoTopUp,
            topUpAmount1,
            topUpAmount2,
            topUpAmount3,
            topUpAmount4,
            topUpAmountGroup
        )
    }

    @Inject
    lateinit var viewModelFactory: PaymentAutoTopUpViewModel.Factory

    /**
     * Last rendered state; onUiState compares against it with equals and skips rendering when an
     * equal state arrives again.
     */
    private var currentState: PaymentAutoTopUpState? = null

    /**
     * Fills viewModelFactory, which the viewModel delegate needs before its first access.
     */
    override fun inject() {
        InjectorHolder.getInjector().inject(this)
    }

    @Suppress("MagicNumber") // request and result codes
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Matches request and result code as a pair, so only request code 1 with RESULT_OK is
        // handled here; every other pair, including request 1 with a cancelled result, goes to
        // super.
        when (requestCode to resultCode) {
            1 to Activity.RESULT_OK -> {
                // A missing extra is silently ignored and leaves the current selection unchanged.
                val resultString = data?.getStringExtra("funding_source_resource_path_selected")
                if (resultString != null) {
                    // The cast throws if parse returns something other than a ResourcePath; the
                    // parsed path is pushed to the view model wrapped in Optional.Some.
                    val path = ResourcePaths.parse(resultString) as ResourcePath
                    viewModel.fundingSourceSelection.accept(Optional.Some(path))
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any binding access, since the binding resolves its views from this
        // layout's root.
        setContentView(R.layout.pay_auto_top_up)
        setSupportActionBar(binding.payAutoTopUpToolbar)
        // The title is cleared so the toolbar only shows the up arrow, which onOptionsItemSelected
        // handles.
        supportActionBar?.let {
            it.title = null
            it.setDisplayHomeAsUpEnabled(true)
        }
        // Preloads the three animations that the Loading, Enabled/Disabled and Failed states
        // display on the splash.
        binding.loadingView.preloadAnimations(
            listOf(
                BelnozaR.raw.lottie_bank_loading,
                R.raw.lottie_success_auto_top_up,
                R.raw.lottie_error_auto_top_up
            )
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow finishes the activity directly; other items return false so default
            // handling applies.
            android.R.id.home -> {
                finish()
                true
            }
            else -> false
        }
    }

    override fun onUiState(uiState: UiState) {
        // Any UiState that is not a PaymentAutoTopUpState throws ClassCastException here.
        uiState as PaymentAutoTopUpState

        // For example, two equal Content states in a row render once, and repeated Loading
        // emissions are skipped because Loading is compared as a single object.
        if (currentState != uiState) {
            currentState = uiState
            Logger.i("PaymentAutoTopUpActivity ui state $uiState")
            when (uiState) {
                // Hides the content and the payment form and shows the splash with the bank
                // animation and its message.
                PaymentAutoTopUpState.Loading -> {
                    binding.content.isVisible = false
                    binding.authenticationView.isVisible = false
                    binding.loadingView.isVisible = true
                    binding.loadingView.setModel(LoadingSplashModel(
                        lottieAnimation = BelnozaR.raw.lottie_bank_loading,
                        title = R.string.pay_auto_top_up_talking_to_your_bank
                    ))
                }
                is PaymentAutoTopUpState.Authenticate -> {
                    // Guards against restarting the check: a second Authenticate state, even with
                    // different html, passes the equality test above but is ignored while the form
                    // is already visible, so the listener is set and handle3DS runs only once per
                    // showing.
                    if (!binding.authenticationView.isVisible) {
                        binding.content.isVisible = false
                        binding.loadingView.isVisible = false
                        binding.authenticationView.isVisible = true
                        binding.authenticationView.set3DSListener(ThreeDsListener())
                        // The form is given the success and failure URLs, each built by appending
                        // "success" or "failure" to PaymentConstants.RETURN_URL.
                        binding.authenticationView.handle3DS(
                            uiState.html,
                            "${PaymentConstants.RETURN_URL}success",
                            "${PaymentConstants.RETURN_URL}failure"
                        )
                        // Attaches analytics to this activity and then sets its flow flag to false
                        // through the application context.
                        PaymentAnalytics.attach(this)
                        PaymentAnalytics.setFlowActive(applicationContext, false)
                    }
                }
                is PaymentAutoTopUpState.Enabled -> {
                    // Enabled, Disabled and Failed share one layout: the error text is passed both
                    // as the payload of the positive action and as onAnimationEnd, and the states
                    // differ only in animation, title and the event sent.
                    val errorText = uiState.error
                    binding.content.isVisible = false
                    binding.authenticationView.isVisible = false
                    binding.loadingView.isVisible = true
                    binding.loadingView.setModel(LoadingSplashModel(
                        lottieAnimation = R.raw.lottie_success_auto_top_up,
                        title = R.string.pay_auto_top_up_successfully_enabled,
                        positiveAction = R.string.pay_auto_top_up_successfully_enabled_positive_action to errorText,
                        onAnimationEnd = errorText
                    ))
                    // Sent once per rendered state; because of the equality check, an equal
                    // repeated Enabled state sends no second event.
                    viewModel.events.accept(SuccessEvent(EventStyle.STANDARD))
                }
                is PaymentAutoTopUpState.Disabled -> {
                    val errorText = uiState.error
                    binding.content.isVisible = false
                    binding.authenticationView.isVisible = false
                    binding.loadingView.isVisible = true
                    // Disabled uses the same success animation and the same positive action label
                    // as Enabled; only the title differs.
                    binding.loadingView.setModel(LoadingSplashModel(
                        lottieAnimation = R.raw.lottie_success_auto_top_up,
                        title = R.string.pay_auto_top_up_successfully_disabled,
                        positiveAction = R.string.pay_auto_top_up_successfully_enabled_positive_action to errorText,
                        onAnimationEnd = errorText
                    ))
                    viewModel.events.accept(SuccessEvent(EventStyle.STANDARD))
                }
                is PaymentAutoTopUpState.Failed -> {
                    val errorText = uiState.error
                    binding.content.isVisible = false
                    binding.authenticationView.isVisible = false
                    binding.loadingView.isVisible = true
                    binding.loadingView.setModel(LoadingSplashModel(
                        lottieAnimation = R.raw.lottie_error_auto_top_up,
                        title = R.string.pay_auto_top_up_failure_enabled,
                        positiveAction = R.string.pay_auto_top_up_successfully_enabled_positive_action to errorText,
                        onAnimationEnd = errorText
                    ))
                    // Failed is the only branch that sends a FailureEvent and shows the error
                    // animation.
                    viewModel.events.accept(FailureEvent(EventStyle.STANDARD))
                }
                is PaymentAutoTopUpState.Content -> {
                    // Content is the only state that shows the scrollable settings.
                    binding.loadingView.isVisible = false
                    binding.authenticationView.isVisible = false
                    binding.content.isVisible = true

                    with(binding.disableAutoTopUp) {
                        // The button is shown only when disableAutoTopUp is non-null, but its
                        // click listener is set from the whole state either way.
                        isVisible = uiState.disableAutoTopUp != null
                        setOnClickListener(ButtonClickListener(uiState))
                    }

                    // With a funding source, the item shows its mapped name, type label and icon
                    // plus a right arrow, and clicks go to FundingSourceClickListener; with null,
                    // an EMPTY copy is shown whose click opens the picker through
                    // ShowFundingSourcePicker.
                    binding.fundingSourceItem.setFundingSourceItemState(
                        uiState.fundingSource?.let {
                            FundingSourceItemState(
                                title = FundingSourceMapper.name(it),
                                subtitle = FundingSourceMapper.typeLabel(it),
                                drawableWithTransparency = FundingSourceMapper.icon(it),
                                onClick = FundingSourceClickListener(this),
                                drawableWithAction = DrawableWithAction(
                                    DrawableSpec.ResDrawable(BelnozaR.drawable.ic_right_arrow_small_24dp, null),
                                    null
                                )
                            )
                        } ?: FundingSourceMapper.EMPTY.copy(
                            onClick = ShowFundingSourcePicker(this)
                        )
                    )
                    uiState.balanceThresholds.apply {
                        // Listeners are removed before isChecked is set, because checking a button
                        // inside a toggle group fires the group's checked listeners; without this
                        // the previous state's listener would react to this programmatic update.
                        binding.balanceThresholdGroup.clearOnButtonCheckedListeners()
                        // Labels are HTML strings parsed in legacy mode, so markup in a value is
                        // rendered as styled text rather than shown literally.
                        binding.balanceThreshold1.text =
                            HtmlCompat.fromHtml(button1st.value, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        binding.balanceThreshold2.text =
                            HtmlCompat.fromHtml(button2nd.value, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        binding.balanceThreshold3.text =
                            HtmlCompat.fromHtml(button3rd.value, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        binding.balanceThreshold4.text =
                            HtmlCompat.fromHtml(button4th.value, HtmlCompat.FROM_HTML_MODE_LEGACY)

                        binding.balanceThreshold1.isChecked = button1st.selected
                        binding.balanceThreshold2.isChecked = button2nd.selected
                        binding.balanceThreshold3.isChecked = button3rd.selected
                        binding.balanceThreshold4.isChecked = button4th.selected
                        // Added only after all four buttons are checked, and built from this
                        // state's four button models, so it reacts only to later user changes.
                        binding.balanceThresholdGroup.addOnButtonCheckedListener(
                            BalanceThresholdListener(button1st, button2nd, button3rd, button4th)
                        )
                    }
                    uiState.topUpAmounts.apply {
                        // Same order as the threshold group: clear listeners, set labels and
                        // checks, then attach the new listener.
                        binding.topUpAmountGroup.clearOnButtonCheckedListeners()
                        binding.topUpAmount1.text =
                            HtmlCompat.fromHtml(button1st.value, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        binding.topUpAmount2.text =
                            HtmlCompat.fromHtml(button2nd.value, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        binding.topUpAmount3.text =
                            HtmlCompat.fromHtml(button3rd.value, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        binding.topUpAmount4.text =
                            HtmlCompat.fromHtml(button4th.value, HtmlCompat.FROM_HTML_MODE_LEGACY)

                        binding.topUpAmount1.isChecked = button1st.selected
                        binding.topUpAmount2.isChecked = button2nd.selected
                        binding.topUpAmount3.isChecked = button3rd.selected
                        binding.topUpAmount4.isChecked = button4th.selected

                        // Gets this state's four amount models, replacing the listener removed at
                        // the start of this block.
                        binding.topUpAmountGroup.addOnButtonCheckedListener(
                            TopUpAmountListener(button1st, button2nd, button3rd, button4th)
                        )
                    }

                    binding.saveAutoTopUp.apply {
                        // Saving is possible only when saveTopUp is non-null; the handler and
                        // label come from the same state.
                        isEnabled = uiState.saveTopUp != null
                        setOnClickListener(OnClickHandler(uiState))
                        text = uiState.saveTopUpText
                    }
                }
                // Closes the activity; the equality check means an equal Finished state cannot
                // trigger finish twice.
                PaymentAutoTopUpState.Finished -> finish()
            }
        }
    }

    /**
     * The view model's actions are not handled; all rendering comes from onUiState.
     */
    override fun onUiAction(action: UiAction) {
        // no-op
    }

    /** Hands the outcome of the funding card's 3-D Secure check to the view model. */
    private inner class ThreeDsListener : PaymentForm.On3DSFinished {
        /**
         * The token is not used; only a success flag reaches the view model.
         */
        override fun onSuccess(token: String) = viewModel.onAuthenticated(true)

        /**
         * The error message is dropped; the view model only learns that authentication failed.
         */
        override fun onError(errorMessage: String) = viewModel.onAuthenticated(false)
    }
}
