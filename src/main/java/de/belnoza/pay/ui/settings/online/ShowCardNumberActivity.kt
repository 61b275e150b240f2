/*
 * Shows the user's payment card image, or a not-available animation, together with a description,
 * on a screen with an up-navigating toolbar and an FX-rate calculator button. The view model is
 * created lazily through ViewModelLazy. Rendering happens in onUiState, actions are handled in
 * onUiAction, and both reach the views through the lazily built ui binding. Because ui reads the
 * content view on first access, setContentView in onCreate has to run before anything touches ui.
 * Calculator button clicks go to the current state, and the OpenFxRates action starts
 * FxRatesActivity.
 */
package de.belnoza.pay.ui.settings.online

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import ui.mvi.BaseMviActivity
import ui.mvi.UiAction
import ui.mvi.UiState
import bindings.ActivityShowCardNumberBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.belnoza.pay.ui.settings.fx.FxRatesActivity
import de.belnoza.belnoza.pay.R
import injection.InjectorHolder
import drawables.PaymentCardDrawable
import events.ShowCardNumberScreenEvent
import javax.inject.Inject
import app.ui.helpers.resolve as resolveString
import app.tracking.EventSink
import app.viewbinding.ViewLookup

class ShowCardNumberActivity : BaseMviActivity<UiAction, UiState, ShowCardNumberViewModel>() {

    @Inject
    lateinit var analytics: EventSink

    @Inject
    lateinit var viewModelFactory: ShowCardNumberViewModel.Factory

    /**
     * Builds the view model on the first read of viewModel and keys it to this activity's
     * viewModelStore, so later reads and configuration changes get the same instance instead of a
     * new one.
     */
    private val viewModelLazy = ViewModelLazy(
        ShowCardNumberViewModel::class,
        { viewModelStore },
        { ShowCardNumberViewModelProviderFactory(this) },
        { defaultViewModelCreationExtras }
    )

    override val viewModel: ShowCardNumberViewModel get() = viewModelLazy.value

    // Binds the views of the content layout, failing on the first required view that is missing
    val ui: ActivityShowCardNumberBinding by lazy {
        val content = window.decorView.rootView.findViewById<View>(android.R.id.content)
        val group = content as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        // If this runs before setContentView, the content frame has no child yet and this
        // AssertionError is thrown instead of a binding.
        val contentRoot = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // missingId is moved to the next ID just before each lookup, so a null lookup leaves it
        // naming that view. For example, if only toolbar is absent, every earlier check passes,
        // missingId ends as R.id.toolbar, and the thrown message reports that resource name.
        var missingId = R.id.fx_rate_calculator_button
        val fxRateCalculatorButton =
            ViewLookup.findChildViewById(R.id.fx_rate_calculator_button, contentRoot) as MaterialButton?
        if (fxRateCalculatorButton != null) {
            // no_fee_text and, further down, title are only checked for presence; neither is
            // stored in the binding.
            missingId = R.id.no_fee_text
            if ((ViewLookup.findChildViewById(R.id.no_fee_text, contentRoot) as MaterialTextView?) != null) {
                missingId = R.id.not_available_payment_card_image
                val notAvailablePaymentCardImage =
                    ViewLookup.findChildViewById(R.id.not_available_payment_card_image, contentRoot) as LottieAnimationView?
                if (notAvailablePaymentCardImage != null) {
                    missingId = R.id.payment_card_image
                    val paymentCardImage =
                        ViewLookup.findChildViewById(R.id.payment_card_image, contentRoot) as ImageView?
                    if (paymentCardImage != null) {
                        missingId = R.id.show_card_number_description
                        val showCardNumberDescription =
                            ViewLookup.findChildViewById(R.id.show_card_number_description, contentRoot) as MaterialTextView?
                        if (showCardNumberDescription != null) {
                            missingId = R.id.title
                            if ((ViewLookup.findChildViewById(R.id.title, contentRoot) as MaterialTextView?) != null) {
                                missingId = R.id.toolbar
                                val toolbar =
                                    ViewLookup.findChildViewById(R.id.toolbar, contentRoot) as MaterialToolbar?
                                if (toolbar != null) {
                                    // the layout root has to be a ConstraintLayout
                                    contentRoot as ConstraintLayout
                                    // If the root is not a ConstraintLayout, the cast above throws
                                    // ClassCastException before this point, so a binding is only
                                    // returned for that root type.
                                    return@lazy ActivityShowCardNumberBinding(
                                        fxRateCalculatorButton,
                                        notAvailablePaymentCardImage,
                                        paymentCardImage,
                                        showCardNumberDescription,
                                        toolbar
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + contentRoot.resources.getResourceName(missingId)
        )
    }

    override fun inject() {
        InjectorHolder.requireInstance().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_card_number)

        // This is the first access to ui, so the binding is built here, after the content view
        // exists.
        setSupportActionBar(ui.toolbar)
        // analytics is lateinit, so injection must already have filled it by now, or this read
        // throws UninitializedPropertyAccessException.
        analytics.track(ShowCardNumberScreenEvent())

        val actionBar = supportActionBar
        if (actionBar != null) {
            // Clearing the title keeps the action bar from showing the activity label while the up
            // arrow stays enabled.
            actionBar.title = null
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        // Any other item is reported as unhandled, so the framework can pass it on.
        return false
    }

    /**
     * An action of any other type fails this cast with ClassCastException; OpenFxRates is the only
     * case, which keeps the when exhaustive as an expression.
     */
    override fun onUiAction(action: UiAction) = when (action as ShowCardNumberUiAction) {
        ShowCardNumberUiAction.OpenFxRates -> startActivity(Intent(this, FxRatesActivity::class.java))
    }

    override fun onUiState(uiState: UiState) {
        val state: ShowCardNumberUiState = uiState as ShowCardNumberUiState

        // The description is hidden while loading, yet its text is still set from the state's
        // label, so it is already in place when a later state shows it.
        ui.showCardNumberDescription.isVisible = state !is ShowCardNumberUiState.Loading
        ui.showCardNumberDescription.text = state.label().resolveString(resources)

        // The listener is replaced on every state, so a click always goes to the state rendered
        // last rather than an earlier one.
        ui.fxRateCalculatorButton.setOnClickListener { state.onFxRateCalculatorClick() }
        // Each branch shows at most one of the two card views. A state outside these three types
        // leaves both views as they were.
        if (state is ShowCardNumberUiState.Loading) {
            ui.paymentCardImage.isVisible = false
            ui.notAvailablePaymentCardImage.isVisible = false
        } else if (state is ShowCardNumberUiState.Available) {
            ui.paymentCardImage.setImageDrawable(
                PaymentCardDrawable(state.image, 5f, 0f, this)
            )
            ui.paymentCardImage.isVisible = true
            ui.notAvailablePaymentCardImage.isVisible = false
        } else if (state is ShowCardNumberUiState.NotAvailable) {
            ui.notAvailablePaymentCardImage.isVisible = true
            ui.paymentCardImage.isVisible = false
        }
    }
}
