/*
 * Hosts the top-up form for adding a funding card, and switches between a loading splash, the card
 * entry form and an in-view 3-D Secure challenge according to the TopUpAddFundingState passed to
 * setState. The constructor inflates the layout and resolves the views once into binding, so every
 * render method works on the same children. Each render method sets the visibility of the progress
 * view, the container and the authentication view. Loading and 3-D Secure return early when their
 * view is already visible, so a repeated state does not restart the animation or the challenge.
 */
package de.belnoza.pay.ui.topup.addfunding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.checkout.android_sdk.PaymentForm
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import app.account.clicks.LoadingSplashModel
import app.hint.HintState
import app.hint.HintStyle
import app.viewbinding.ViewLookup
import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintView
import de.belnoza.pay.ui.topup.addfunding.TopUpAddFundingState.FundingField
import de.belnoza.belnoza.pay.R
import de.belnoza.ui.aquiring.views.AddFundingCardView
import databinding.TopUpAddFundingCardBinding
import fundingcard.FundingCardErrors
import logging.Logger
import payment.PaymentConstants
import text.FieldErrorMessages
import threeds.ThreeDsListener

class TopUpAddFundingCardView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    /**
     * Holds the views resolved in init; the subtitle and the guideline are checked to exist but
     * are not kept here.
     */
    val binding : TopUpAddFundingCardBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.top_up_add_funding_card, this)

        // Must run after inflate, because bindViews searches this view's children, which exist
        // only once the layout has been inflated into it.
        binding = bindViews()
    }

    // Looks up every required view of the inflated layout; the first missing one fails with its resource name.
    private fun bindViews(): TopUpAddFundingCardBinding {
        val fundingCardButton = ViewLookup.findChildViewById(R.id.add_funding_card, this) as MaterialButton?
            ?: throw missingView(R.id.add_funding_card)
        val fundingCardProgress = ViewLookup.findChildViewById(R.id.add_funding_card_progress, this) as LoadingSplashView?
            ?: throw missingView(R.id.add_funding_card_progress)
        // Only the presence of the subtitle is checked; the looked-up view is discarded.
        ViewLookup.findChildViewById(R.id.add_top_up_funding_card_subtitle, this) as MaterialTextView?
            ?: throw missingView(R.id.add_top_up_funding_card_subtitle)
        val titleView = ViewLookup.findChildViewById(R.id.add_top_up_funding_card_title, this) as MaterialTextView?
            ?: throw missingView(R.id.add_top_up_funding_card_title)
        val authenticationView = ViewLookup.findChildViewById(R.id.authentication_view, this) as PaymentForm?
            ?: throw missingView(R.id.authentication_view)
        val chargesHint = ViewLookup.findChildViewById(R.id.charges_hint, this) as HintView?
            ?: throw missingView(R.id.charges_hint)
        val container = ViewLookup.findChildViewById(R.id.container, this) as ConstraintLayout?
            ?: throw missingView(R.id.container)
        val errorHint = ViewLookup.findChildViewById(R.id.error_hint, this) as HintView?
            ?: throw missingView(R.id.error_hint)
        val fundingCardView = ViewLookup.findChildViewById(R.id.funding_card_view, this) as AddFundingCardView?
            ?: throw missingView(R.id.funding_card_view)
        ViewLookup.findChildViewById(R.id.guideline, this) as Guideline?
            ?: throw missingView(R.id.guideline)

        return TopUpAddFundingCardBinding(
            fundingCardButton,
            fundingCardProgress,
            titleView,
            authenticationView,
            chargesHint,
            container,
            errorHint,
            fundingCardView,
        )
    }

    /**
     * Returns rather than throws the exception so each lookup can throw it after its elvis
     * operator; getResourceName turns the id into its full resource name for the message.
     */
    private fun missingView(id: Int): NullPointerException {
        val resourceName = resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    fun setState(state: TopUpAddFundingState) {
        Logger.debug("TopUpAddFundingCardViewV2: setState $state")
        when (state) {
            is TopUpAddFundingState.Loading -> renderLoading()
            is TopUpAddFundingState.Content -> renderContent(state)
            is TopUpAddFundingState.ThreeDs -> render3DsAuthentication(state)
            // Completed renders nothing and leaves whatever views the previous state showed.
            TopUpAddFundingState.Completed -> Unit
        }
    }

    /**
     * title is a string resource id, passed to the setText overload that takes a resource.
     */
    fun setTitle(title: Int) {
        binding.titleView.setText(title)
    }

    private fun renderLoading() {
        Logger.debug("TopUpAddFundingCardViewV2: renderLoading")
        // These are hidden before the early return, so the form and the challenge disappear even
        // when the progress view is already showing.
        binding.authenticationView.visibility = View.GONE
        binding.container.visibility = View.GONE

        // A splash that is already visible keeps its current model and is not handed a new one.
        if (binding.addFundingCardProgress.visibility == View.VISIBLE) {
            return
        }

        val model = LoadingSplashModel(
            lottieAnimation = de.belnoza.belnoza.R.raw.lottie_bank_loading,
            title = de.belnoza.belnoza.R.string.pay_topup_funding_card_processing,
        )

        binding.addFundingCardProgress.visibility = View.VISIBLE
        binding.addFundingCardProgress.setModel(model)
    }

    private fun renderContent(state: TopUpAddFundingState.Content) {
        binding.container.visibility = View.VISIBLE
        binding.addFundingCardProgress.visibility = View.GONE

        // With a null onSubmit the button is disabled, and the listener's safe call makes any
        // click a no-op.
        binding.addFundingCardButton.isEnabled = state.onSubmit != null
        binding.addFundingCardButton.setOnClickListener { state.onSubmit?.invoke() }

        binding.chargesHint.setState(
            HintState(
                HintStyle.defaultStyle,
                FieldErrorMessages.fromResource(de.belnoza.belnoza.R.string.pay_add_funding_card_info_hint_text_c),
                de.belnoza.belnoza.R.drawable.ic_belnoza_error_black_24dp,
            )
        )

        // The card input is rebound on every Content state, and edits are routed to
        // onFundingCardChanged.
        binding.fundingCardView.bind(
            fundingCardListener = state.onFundingCardChanged,
            region = null,
            showInfoHint = false,
        )

        val errors = state.errors
        // Only the first error for each field is used and later ones for the same field are
        // ignored; a field with no error gets null.
        val cardNumberError = errors.firstOrNull { it.field == FundingField.FUNDING_CARD_NUMBER }
        val expiryDateError = errors.firstOrNull { it.field == FundingField.FUNDING_CARD_EXPIRY_DATE }
        val cvvError = errors.firstOrNull { it.field == FundingField.FUNDING_CARD_CVV }
        val cardHolderError = errors.firstOrNull { it.field == FundingField.FUNDING_CARD_HOLDER }

        binding.fundingCardView.setFundingCardErrors(
            FundingCardErrors(
                cardNumber = cardNumberError?.error,
                expiry = expiryDateError?.error,
                cvv = cvvError?.error,
                cardHolderName = cardHolderError?.error,
            )
        )

        // The first HINT entry is shown in warning style; with none, the error hint is given a
        // null state.
        val errorMessage  = errors.firstOrNull { it.field == FundingField.HINT }?.error
        if (errorMessage != null) {
            binding.errorHint.setState(
                HintState(
                    HintStyle.warningStyle,
                    errorMessage,
                    de.belnoza.belnoza.R.drawable.ic_belnoza_error_black_24dp,
                )
            )
        } else {
            binding.errorHint.setState(null)
        }
    }

    private fun render3DsAuthentication(state: TopUpAddFundingState.ThreeDs) {
        // A ThreeDs state without a url renders nothing and leaves the previous views in place.
        val url = state.url ?: return

        // While the authentication view is visible, later ThreeDs states return here, so handle3DS
        // starts once per showing; only renderLoading hides the view again.
        if (binding.authenticationView.visibility == View.VISIBLE) {
            return
        }

        binding.authenticationView.visibility = View.VISIBLE
        // The container stays visible together with the authentication view.
        binding.container.visibility = View.VISIBLE
        binding.addFundingCardProgress.visibility = View.GONE

        // The listener is attached before handle3DS starts, so it is in place when the challenge
        // reports back.
        binding.authenticationView.set3DSListener(ThreeDsListener(state.listenerData))

        // Both redirect targets are RETURN_URL with "success" or "failure" appended directly, with
        // no separator added.
        val successRedirectUrl = PaymentConstants.RETURN_URL + "success"
        val failureRedirectUrl = PaymentConstants.RETURN_URL + "failure"

        binding.authenticationView.handle3DS(
            url,
            successRedirectUrl,
            failureRedirectUrl,
        )
    }
}
