/*
 * Shows the prepaid top-up step of pay sign-up and renders an MVI view model's states into one of
 * three mutually exclusive panels: a loading splash, the amount-and-card form, or a 3DS
 * authentication form. The view model pushes states through onUiState and one-off actions through
 * onUiAction. An Added action ends the screen with the new funding path as its result. The binding
 * is resolved lazily from the inflated layout, so it must not be touched before setContentView has
 * run in onCreate.
 */
package de.belnoza.pay.ui.signup.funding.prepaid

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import app.tracking.EventSink
import com.checkout.android_sdk.PaymentForm
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.fenreno.prefixsuffix.PrefixSuffixEditText
import databinding.PaySignUpPrepaidBinding
import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintView
import de.belnoza.belnoza.pay.R
import de.belnoza.ui.aquiring.views.AddFundingCardView
import injection.InjectorHolder
import events.TopUpShownEvent
import fundingcard.FundingCardErrors
import app.asset.ImageResource
import app.hint.HintState
import app.hint.HintStyle
import javax.inject.Inject
import ui.mvi.BaseMviActivity
import payment.PaymentConstants
import app.account.clicks.LoadingSplashModel
import textinput.events
import payment.PaymentAnalytics
import app.viewbinding.ViewLookup

class PaySignUpPrepaidActivity : BaseMviActivity<PaySignUpPrepaidAction, PaySignUpPrepaidState, PaySignUpPrepaidViewModel>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @Inject
    lateinit var viewModelFactory: PaySignUpPrepaidViewModel.Factory

    @Inject
    lateinit var tracker: EventSink

    override val viewModel: PaySignUpPrepaidViewModel by viewModels { PaySignUpPrepaidViewModelFactory(this) }
    /**
     * Resolves the views by hand from the first child of the content frame. If this runs before
     * setContentView, that child is null and the lookup fails with an AssertionError.
     */
    private val binding: PaySignUpPrepaidBinding by lazy {
        val content = window.decorView.rootView.findViewById<View>(android.R.id.content)
        val group = content as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val root: View = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // the id of the first required view that is missing gets reported
        var missingId = R.id.add_top_up_funding_card_subtitle
        // The subtitle and title are only required to exist; they are not passed into the binding.
        if ((ViewLookup.findChildViewById(R.id.add_top_up_funding_card_subtitle, root) as MaterialTextView?) != null) {
            missingId = R.id.add_top_up_funding_card_title
            if ((ViewLookup.findChildViewById(R.id.add_top_up_funding_card_title, root) as MaterialTextView?) != null) {
                missingId = R.id.appbar
                if ((ViewLookup.findChildViewById(R.id.appbar, root) as AppBarLayout?) != null) {
                    missingId = R.id.error_hint
                    val errorHint = ViewLookup.findChildViewById(R.id.error_hint, root) as HintView?
                    if (errorHint != null) {
                        missingId = R.id.funding_card_view
                        val fundingCardView = ViewLookup.findChildViewById(R.id.funding_card_view, root) as AddFundingCardView?
                        if (fundingCardView != null) {
                            missingId = R.id.toolbar
                            val toolbar = ViewLookup.findChildViewById(R.id.toolbar, root) as MaterialToolbar?
                            if (toolbar != null) {
                                missingId = R.id.top_up_amount
                                val topUpAmount = ViewLookup.findChildViewById(R.id.top_up_amount, root) as PrefixSuffixEditText?
                                if (topUpAmount != null) {
                                    missingId = R.id.top_up_authentication_view
                                    val topUpAuthenticationView = ViewLookup.findChildViewById(R.id.top_up_authentication_view, root) as PaymentForm?
                                    if (topUpAuthenticationView != null) {
                                        missingId = R.id.top_up_button
                                        val topUpButton = ViewLookup.findChildViewById(R.id.top_up_button, root) as MaterialButton?
                                        if (topUpButton != null) {
                                            missingId = R.id.top_up_loading_view
                                            val topUpLoadingView = ViewLookup.findChildViewById(R.id.top_up_loading_view, root) as LoadingSplashView?
                                            if (topUpLoadingView != null) {
                                                missingId = R.id.top_up_view
                                                val topUpView = ViewLookup.findChildViewById(R.id.top_up_view, root) as NestedScrollView?
                                                if (topUpView != null) {
                                                    // the layout root has to be a LinearLayout
                                                    root as LinearLayout
                                                    return@lazy PaySignUpPrepaidBinding(
                                                        errorHint,
                                                        fundingCardView,
                                                        toolbar,
                                                        topUpAmount,
                                                        topUpAuthenticationView,
                                                        topUpButton,
                                                        topUpLoadingView,
                                                        topUpView
                                                    )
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
        // Reached only when a lookup in the chain returned null, since the full chain returns from
        // the lazy block first.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    /**
     * Holds the amount callback taken from the first Content state, so the text listener calls
     * whatever this field holds rather than a lambda fixed at registration.
     */
    private var onAmountChanged: ((String) -> Unit)? = null

    override fun inject() {
        InjectorHolder.get().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before the first use of binding, because the lazy lookup reads the views this
        // inflates.
        setContentView(R.layout.activity_pay_sign_up_funting_top_up)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            // Clears the toolbar title and shows the up arrow, which onOptionsItemSelected handles
            // as a close.
            title = null
            setDisplayHomeAsUpEnabled(true)
        }
        viewModel.tracker.track(TopUpShownEvent())

        // Prefills the amount field with 5 before any state has been rendered.
        binding.topUpAmount.setText("5")
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            android.R.id.home -> {
                // Closes the screen without calling setResult, so the caller receives Android's
                // default RESULT_CANCELED.
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onUiAction(action: PaySignUpPrepaidAction) {
        // Only Added produces a result; every other action is ignored here.
        when (val prepaidAction = action as PaySignUpPrepaidAction) {
            is PaySignUpPrepaidAction.Added ->
                setResult(Activity.RESULT_OK, Intent().apply {
                    // The caller reads the added funding path from this extra key when it gets
                    // RESULT_OK.
                    putExtra("result_key_added_funding_path", prepaidAction.path.value())
                }).also { finish() }
            else -> Unit
        }
    }

    override fun onUiState(state: PaySignUpPrepaidState) {
        when (state) {
            PaySignUpPrepaidState.Loading -> {
                // The visibility check makes repeated Loading states no-ops, so the splash model
                // and its animation are set only when entering this panel.
                if (binding.topUpLoadingView.visibility != View.VISIBLE) {
                    binding.topUpView.visibility = View.GONE
                    binding.topUpAuthenticationView.visibility = View.GONE
                    binding.topUpLoadingView.visibility = View.VISIBLE
                    binding.topUpLoadingView.setModel(
                        LoadingSplashModel(
                            lottieAnimation = de.belnoza.belnoza.R.raw.lottie_bank_loading,
                            title = R.string.pay_auto_top_up_talking_to_your_bank
                        )
                    )
                }
            }

            is PaySignUpPrepaidState.Content -> {
                // Unlike the other panels, Content rebinds fully on every state, so all its views
                // reflect the latest state.
                binding.topUpLoadingView.visibility = View.GONE
                binding.topUpAuthenticationView.visibility = View.GONE
                binding.topUpView.visibility = View.VISIBLE

                // A null submitAction both disables the button and makes the click listener do
                // nothing. The listener is replaced on each render, so a click always runs the
                // current state's action.
                binding.topUpButton.isEnabled = state.submitAction != null
                binding.topUpButton.setOnClickListener { state.submitAction?.invoke() }

                binding.topUpAmount.prefix = state.prefix

                binding.fundingCardView.bind(
                    state.onCardData,
                    state.cardState,
                    true
                )

                // The listener is registered only once, on the first Content state. Later states'
                // onAmountChanged lambdas are not stored, so the first one stays in use.
                if (onAmountChanged == null) {
                    onAmountChanged = state.onAmountChanged
                    binding.topUpAmount.events { onAmountChanged?.invoke(it) }
                }

                // For each card field, the first entry of that kind supplies the error. A kind
                // with no entry yields null, so with fields holding only a CVV error, number,
                // expiry and holder stay null.
                val number = state.fields.firstOrNull { it.kind == PaySignUpPrepaidState.FieldKind.FUNDING_CARD_NUMBER }?.error
                val expiryDate = state.fields.firstOrNull { it.kind == PaySignUpPrepaidState.FieldKind.FUNDING_CARD_EXPIRY_DATE }?.error
                val cvv = state.fields.firstOrNull { it.kind == PaySignUpPrepaidState.FieldKind.FUNDING_CARD_CVV }?.error
                val holder = state.fields.firstOrNull { it.kind == PaySignUpPrepaidState.FieldKind.FUNDING_CARD_HOLDER }?.error
                binding.fundingCardView.setFundingCardErrors(FundingCardErrors(cardNumber = number, expiry = expiryDate, cvv = cvv, cardHolderName = holder))

                // A HINT entry with an error shows a warning hint with the error icon; no such
                // entry, or a null error, clears the hint.
                val error = state.fields.firstOrNull { it.kind == PaySignUpPrepaidState.FieldKind.HINT }?.error
                if (error != null) {
                    binding.errorHint.setState(HintState(HintStyle.warningStyle, error, icon = ImageResource.DrawableResource(de.belnoza.belnoza.R.drawable.ic_belnoza_error_black_24dp)))
                } else {
                    binding.errorHint.setState(null)
                }
            }

            is PaySignUpPrepaidState.Authentication -> {
                // The visibility guard starts the 3DS flow only once per entry into this panel, so
                // repeated Authentication states do not reload the challenge.
                if (binding.topUpAuthenticationView.visibility != View.VISIBLE) {
                    binding.topUpView.visibility = View.GONE
                    binding.topUpLoadingView.visibility = View.GONE
                    binding.topUpAuthenticationView.visibility = View.VISIBLE
                    binding.topUpAuthenticationView.set3DSListener(PaySignUpPrepaid3DSListener())
                    // The challenge loads state.url, and the form tells success from failure by
                    // which of the two return URLs, RETURN_URL plus "success" or "failure", it
                    // reaches.
                    binding.topUpAuthenticationView.handle3DS(
                        state.url,
                        PaymentConstants.RETURN_URL + "success",
                        PaymentConstants.RETURN_URL + "failure"
                    )

                    // Attaches the payment analytics to this activity, then turns it off for the
                    // application context once the challenge has started.
                    PaymentAnalytics.attach(this)
                    PaymentAnalytics.setEnabled(applicationContext, false)
                }
            }
        }
    }
}
