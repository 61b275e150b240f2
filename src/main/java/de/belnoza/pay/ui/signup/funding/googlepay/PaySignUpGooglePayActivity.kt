/*
 * Runs one Google Pay step of sign-up in which the user enters an amount and submits it, with the
 * screen driven by a view model through the base MVI activity. The activity sends events to the
 * view model: Started once created, and PaymentReceived or Cancelled when the payment data result
 * returns. The view model answers through onUiState, which switches between a loading splash and
 * the form. It also answers through onUiAction, which either returns a result to the caller or
 * navigates. The amount field feeds typed text back through a callback taken from the first Loaded
 * state.
 */
package de.belnoza.pay.ui.signup.funding.googlepay

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import ui.mvi.BaseMviActivity
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.fenreno.prefixsuffix.PrefixSuffixEditText
import databinding.ActivityPaySignUpGooglePayTopUpBinding
import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView
import de.belnoza.belnoza.library.common_ui.common.view.cutoutborderedlayout.CutoutBorderedLayout
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintView
import de.belnoza.belnoza.pay.R
import app.payment.form.FundingSourceItemView
import injection.InjectorHolder
import fundingsource.FundingSourceMapper
import app.payment.form.FundingSourceItemState
import de.belnoza.pay.ui.topup.TopUpMethod
import app.hint.HintState
import app.hint.HintStyle
import javax.inject.Inject
import app.account.clicks.LoadingSplashModel
import navigation.navigate
import textinput.events

class PaySignUpGooglePayActivity : BaseMviActivity<PaySignUpGooglePayAction, PaySignUpGooglePayState, PaySignUpGooglePayViewModel>() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Must be injected before signUpViewModel is first read, since the factory lambda reads it and
     * a lateinit property throws UninitializedPropertyAccessException if still unset.
     */
    @Inject
    lateinit var viewModelFactory: PaySignUpGooglePayViewModel.Factory

    /**
     * The factory ignores modelClass and always returns viewModelFactory.create(), so the
     * unchecked cast only holds because viewModels asks for PaySignUpGooglePayViewModel.
     */
    private val signUpViewModel: PaySignUpGooglePayViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelFactory.create() as T
        }
    }

    override val viewModel: PaySignUpGooglePayViewModel get() = signUpViewModel

    // Binds the views of the layout set as content view in onCreate.
    private val ui by lazy {
        // Resolved on first access only, so every read of ui must come after setContentView;
        // reading it earlier finds no child under the content frame and throws AssertionError.
        val content = window.decorView.rootView.findViewById<View>(android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val root = content.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")

        // Throws with the resource name of the missing id, so a layout change that drops or
        // renames a view fails on first ui access rather than later.
        fun <T : View> requireView(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // The title, app bar and source selection are not kept, but each lookup still throws if
        // its view is absent, so the layout must contain them.
        requireView<MaterialTextView>(R.id.add_top_up_funding_card_title)
        requireView<AppBarLayout>(R.id.appbar)
        val errorHint = requireView<HintView>(R.id.error_hint)
        val fundingSourceItem = requireView<FundingSourceItemView>(R.id.funding_source_item)
        val googleCalleZaView = requireView<NestedScrollView>(R.id.google_pay_top_up_view)
        val toolbar = requireView<MaterialToolbar>(R.id.toolbar)
        val topUpAmount = requireView<PrefixSuffixEditText>(R.id.top_up_amount)
        val topUpButton = requireView<MaterialButton>(R.id.top_up_button)
        val topUpLoadingView = requireView<LoadingSplashView>(R.id.top_up_loading_view)
        requireView<CutoutBorderedLayout>(R.id.top_up_source_selection)
        // Fails with ClassCastException unless the layout root is a LinearLayout.
        root as LinearLayout
        ActivityPaySignUpGooglePayTopUpBinding(
            errorHint,
            fundingSourceItem,
            googleCalleZaView,
            toolbar,
            topUpAmount,
            topUpButton,
            topUpLoadingView
        )
    }

    /**
     * Stays null until the first Loaded state and is then never replaced, so the amount field
     * keeps reporting to that state's onAmountChanged even after later states carry a new one.
     */
    private var amountChangeListener: ((String?) -> Unit)? = null

    override fun inject() {
        InjectorHolder.component().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Has to run before any use of ui, which starts on the next line with the toolbar.
        setContentView(R.layout.activity_pay_sign_up_google_pay_top_up)

        setSupportActionBar(ui.toolbar)
        supportActionBar?.run {
            title = null
            setDisplayHomeAsUpEnabled(true)
        }

        // Sent before the amount is prefilled, so the view model is already started when the text
        // changes.
        signUpViewModel.handleEvent(PaySignUpGooglePayEvent.Started)

        ui.topUpAmount.setText("5")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // result of the Google Pay payment data request
        if (requestCode == 2000) {
            // Only this request code is handled; any result code other than the two below, such as
            // RESULT_CANCELED, is dropped without an event.
            when (resultCode) {
                RESULT_OK -> {
                    // A success result with no intent data, or with data from which no PaymentData
                    // can be read, sends no event, so the screen stays in its current state.
                    if (data != null) {
                        val paymentData = PaymentData.getFromIntent(data)
                        if (paymentData != null) {
                            signUpViewModel.handleEvent(PaySignUpGooglePayEvent.PaymentReceived(paymentData))
                        }
                    }
                }
                // An error reported by the payment sheet is passed on as Cancelled, the same event
                // a cancellation would produce.
                AutoResolveHelper.RESULT_ERROR -> {
                    signUpViewModel.handleEvent(PaySignUpGooglePayEvent.Cancelled)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onUiAction(uiAction: PaySignUpGooglePayAction) {
        when (val action = uiAction) {
            is PaySignUpGooglePayAction.Finished -> {
                // The caller receives the token id of the new funding path, plus a flag marking it
                // as a mobile payment.
                setResult(
                    RESULT_OK,
                    Intent().apply {
                        putExtra("result_key_added_funding_path", action.fundingPath.tokenId)
                        putExtra("result_key_is_mobile_payment", true)
                    }
                )
                finish()
            }

            is PaySignUpGooglePayAction.Navigate -> navigate(action.target)
        }
    }

    override fun onUiState(uiState: PaySignUpGooglePayState) {
        when (val state = uiState) {
            PaySignUpGooglePayState.Loading -> {
                // Prevents a repeated Loading state from setting the splash model again while the
                // splash is already showing.
                if (ui.topUpLoadingView.isVisible.not()) {
                    ui.googleCalleZaView.isVisible = false
                    ui.topUpLoadingView.isVisible = true
                    val loadingModel = LoadingSplashModel(
                        lottieAnimation = de.belnoza.belnoza.R.raw.lottie_bank_loading,
                        title = R.string.pay_auto_top_up_talking_to_your_bank
                    )
                    ui.topUpLoadingView.setModel(loadingModel)
                }
            }
            is PaySignUpGooglePayState.Loaded -> {
                ui.topUpLoadingView.isVisible = false
                ui.googleCalleZaView.isVisible = true

                // Submitting is possible only once a funding source is selected; a Loaded state
                // with selectedFunding null disables the button.
                ui.topUpButton.isEnabled = state.selectedFunding != null
                // Replaced on every Loaded state, so a click always calls the newest state's
                // onSubmit.
                ui.topUpButton.setOnClickListener { state.onSubmit() }

                ui.topUpAmount.prefix = state.prefix

                // The guard attaches the text events only once; without it, each Loaded state
                // would add another subscription.
                if (amountChangeListener == null) {
                    amountChangeListener = state.onAmountChanged
                    ui.topUpAmount.events { amountChangeListener?.invoke(it) }
                }

                ui.fundingSourceItem.setFundingSourceItemState(
                    FundingSourceItemState(
                        FundingSourceMapper.title(TopUpMethod.GooglePay),
                        drawableWithTransparency = FundingSourceMapper.icon(TopUpMethod.GooglePay),
                        onClick = null
                    )
                )

                // Only the first validation error is shown. If the list is empty or its first
                // entry has a null message, the hint is cleared; for example, errors [A, B] show
                // only A's message.
                state.validationErrors.firstOrNull()?.message?.let { validationErrorMessage ->
                    ui.errorHint.setState(
                        HintState(HintStyle.warningStyle, validationErrorMessage, de.belnoza.belnoza.R.drawable.ic_belnoza_error_black_24dp)
                    )
                } ?: run {
                    ui.errorHint.setState(null)
                }
            }
        }
    }
}
