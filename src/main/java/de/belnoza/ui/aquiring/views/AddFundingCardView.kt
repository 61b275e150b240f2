/*
 * Builds a payment card entry form from a fixed layout, checks that its required child views
 * exist, and reports the form's contents to a caller. After construction, bind must be called to
 * attach the caller's callback, pick the helper text and brand icon for a region, and install the
 * input masks and field watchers; until then no field change is reported. Each reported value is a
 * FundingCardData holding the current text of all four fields. Errors computed elsewhere come back
 * through setFundingCardErrors, which sets each input layout's error and toggles the brand images.
 */
package de.belnoza.ui.aquiring.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import cardregion.CardRegion
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.asset.LocalizedText
import app.hint.HintStyle
import app.ui.drawable.ColorSpec
import app.ui.helpers.resolve
import app.viewbinding.ViewLookup
import de.belnoza.belnoza.library.common_ui.common.view.ExpiryDateTextInputEditText
import de.belnoza.belnoza.library.common_ui.common.view.hint.HintView
import de.belnoza.belnoza.R
import funding.CardNumberWatcher
import funding.CvvWatcher
import funding.ExpiryDateWatcher
import funding.FundingCardData
import funding.ListenerAdapter
import fundingcard.FundingCardErrors
import app.hint.HintState
import inputmask.InputMask
import inputmask.InputMaskWatcher
import textinput.events
import viewbindings.FundingCardViews

class AddFundingCardView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    companion object {

        /**
         * This watcher lives in the companion, so the same instance is added to the card number
         * field of every instance of this view, and any state it keeps is shared among them. The
         * three masks differ only in the leading digits their pattern accepts: a 4, then 51 to 55
         * or 22 to 27, then 50 or 56 to 59.
         */
        private val CARD_NUMBER_FILTER = InputMaskWatcher(listOf(
            cardNumberMask("^4[0-9]{17}"),
            cardNumberMask("^(5[1-5]|2[2-7])[0-9]{17}"),
            cardNumberMask("^(50|5[6-9])[0-9]{17}")
        ))

        /**
         * Shared the same way; its single mask takes four digits and has one " / " separator
         * registered at position 2.
         */
        private val EXPIRY_DATE_FILTER = InputMaskWatcher(listOf(InputMask("[0-9][0-9][0-9][0-9]").apply {
            addSeparator(2, " / ")
        }))

        /**
         * Every card number mask gets the same separator positions, 4, 8 and 12, so only the
         * pattern differs between the three.
         */
        private fun cardNumberMask(pattern: String) = InputMask(pattern)
            .apply {
                addSeparator(4, " ")
                addSeparator(8, " ")
                addSeparator(12, " ")
            }

    }

    private var fundingCardListener: ((FundingCardData) -> Unit)? = null
    private var cardHolderNameVisible: Boolean = false
    /**
     * True only after bind with CardRegion.IT; setFundingCardErrors reads it to decide whether the
     * maestro icon comes back when a card number error clears.
     */
    private var maestroVisible: Boolean = false
    /**
     * Guards bind so that the watchers and masks are attached at most once per view.
     */
    private var listenerAttached: Boolean = false

    private val ui: FundingCardViews

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.add_funding_card_view, this)
        // Every view of the layout is required; a missing one fails with its resource name.
        var missingId = R.id.card_holder_name
        val views = run {
            val cardHolderName = ViewLookup.findChildViewById(R.id.card_holder_name, this) as TextInputEditText?
                ?: return@run null
            missingId = R.id.card_holder_name_container
            val cardHolderNameContainer = ViewLookup.findChildViewById(R.id.card_holder_name_container, this) as TextInputLayout?
                ?: return@run null
            missingId = R.id.card_number
            val cardNumber = ViewLookup.findChildViewById(R.id.card_number, this) as TextInputEditText?
                ?: return@run null
            missingId = R.id.card_number_container
            // This container, like R.id.container and R.id.guideline, is checked for presence but
            // not kept in FundingCardViews.
            ViewLookup.findChildViewById(R.id.card_number_container, this) as ConstraintLayout?
                ?: return@run null
            missingId = R.id.card_number_input_container
            val cardNumberInputLayout = ViewLookup.findChildViewById(R.id.card_number_input_container, this) as TextInputLayout?
                ?: return@run null
            missingId = R.id.container
            ViewLookup.findChildViewById(R.id.container, this) as ConstraintLayout?
                ?: return@run null
            missingId = R.id.cvv
            val cvv = ViewLookup.findChildViewById(R.id.cvv, this) as TextInputEditText?
                ?: return@run null
            missingId = R.id.cvv_text_input_layout
            val cvvInputLayout = ViewLookup.findChildViewById(R.id.cvv_text_input_layout, this) as TextInputLayout?
                ?: return@run null
            missingId = R.id.expiry_date
            val expiryDate = ViewLookup.findChildViewById(R.id.expiry_date, this) as ExpiryDateTextInputEditText?
                ?: return@run null
            missingId = R.id.expiry_date_input_layout
            val expiryDateInputLayout = ViewLookup.findChildViewById(R.id.expiry_date_input_layout, this) as TextInputLayout?
                ?: return@run null
            missingId = R.id.guideline
            ViewLookup.findChildViewById(R.id.guideline, this) as Guideline?
                ?: return@run null
            missingId = R.id.info_hint
            val infoHintView = ViewLookup.findChildViewById(R.id.info_hint, this) as HintView?
                ?: return@run null
            missingId = R.id.maestro_icon
            val maestroIcon = ViewLookup.findChildViewById(R.id.maestro_icon, this) as AppCompatImageView?
                ?: return@run null
            missingId = R.id.mc_image
            val mcImage = ViewLookup.findChildViewById(R.id.mc_image, this) as AppCompatImageView?
                ?: return@run null
            missingId = R.id.visa_image
            val visaImage = ViewLookup.findChildViewById(R.id.visa_image, this) as AppCompatImageView?
                ?: return@run null
            FundingCardViews(
                cardHolderName = cardHolderName,
                cardHolderNameContainer = cardHolderNameContainer,
                cardNumber = cardNumber,
                cardNumberInputLayout = cardNumberInputLayout,
                cvv = cvv,
                cvvInputLayout = cvvInputLayout,
                expiryDate = expiryDate,
                expiryDateInputLayout = expiryDateInputLayout,
                infoHintView = infoHintView,
                maestroIcon = maestroIcon,
                mcImage = mcImage,
                visaImage = visaImage
            )
        }
        // The run block yields null as soon as any lookup returns null, so construction fails here
        // instead of leaving ui partly filled.
        ui = views ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    /**
     * Wires the same callback to all four fields; whichever field fires, the callback receives a
     * snapshot of all four, so the caller always sees the whole form.
     */
    private fun setFundingCardListener(fundingCardListener: (FundingCardData) -> Unit) {
        ui.cardNumber.events {
            emitFundingCardData(fundingCardListener)
        }
        ui.expiryDate.events {
            emitFundingCardData(fundingCardListener)
        }
        ui.cvv.events {
            emitFundingCardData(fundingCardListener)
        }
        ui.cardHolderName.events {
            emitFundingCardData(fundingCardListener)
        }
    }

    /**
     * Reads each field's text with toString at the moment of the event; nothing is cached between
     * events.
     */
    private fun emitFundingCardData(fundingCardListener: (FundingCardData) -> Unit) {
        fundingCardListener(
            FundingCardData(
                cardHolderName = ui.cardHolderName.text.toString(),
                cardNumber = ui.cardNumber.text.toString(),
                cvv = ui.cvv.text.toString(),
                expiry = ui.expiryDate.text.toString()
            )
        )
    }

    /**
     * Only the first call has any effect; later calls return at once, so a different listener,
     * region or showInfoHint passed afterwards is ignored.
     */
    fun bind(fundingCardListener: (FundingCardData) -> Unit, region: CardRegion?, showInfoHint: Boolean) {
        if(listenerAttached) return
        listenerAttached = true
        this.fundingCardListener = fundingCardListener
        setFundingCardListener(fundingCardListener)
        // CardRegion.UK and CardRegion.IT get their own helper text; any other region, and null,
        // fall back to the EU text.
        val helperText = when (region) {
            CardRegion.UK -> R.string.pay_add_funding_card_helper_text_uk
            CardRegion.IT -> R.string.pay_add_funding_card_helper_text_it
            else -> R.string.pay_add_funding_card_helper_text_eu
        }
        ui.apply {
            // setState receives null when showInfoHint is false; otherwise the hint shows the
            // region's helper text with an icon tinted to the weak text colour.
            infoHintView.setState(
                if (showInfoHint) {
                    HintState(
                        HintStyle.defaultStyle.copy(iconTintColor = ColorSpec.ResColor(R.color.color_text_weak)),
                        LocalizedText.PlainText(context.getString(helperText)),
                        R.drawable.ic_belnoza_error_filled_black_24dp
                    )
                } else null
            )
            // Only CardRegion.IT turns the maestro icon on here; for other regions its visibility
            // is left as it was before.
            if (region == CardRegion.IT) {
                maestroVisible = true
                maestroIcon.isVisible = maestroVisible
            }
            // The card holder field is always hidden by bind, yet its text is still read into
            // every FundingCardData and its error is still set by setFundingCardErrors.
            cardHolderNameVisible = false
            cardHolderNameContainer.isVisible = false
            cardNumber.addTextChangedListener(CARD_NUMBER_FILTER)
            cardNumber.events(CardNumberWatcher(this@AddFundingCardView))
            expiryDate.addTextChangedListener(EXPIRY_DATE_FILTER)
            expiryDate.events(ListenerAdapter(4, ExpiryDateWatcher(this@AddFundingCardView)))
            cvv.events(ListenerAdapter(3, CvvWatcher(this@AddFundingCardView)))
        }
    }

    /**
     * Each error field of FundingCardErrors maps to one input layout; a null field sets that
     * layout's error to null, which clears any message shown before, so every call replaces the
     * whole error state.
     */
    fun setFundingCardErrors(fundingCardErrors: FundingCardErrors) {
        ui.apply {
            // Any card number error hides all three brand images; they are shown again once the
            // card number error is cleared.
            fundingCardErrors.cardNumber?.let {
                mcImage.isVisible = false
                visaImage.isVisible = false
                maestroIcon.isVisible = false
            } ?: run {
                mcImage.isVisible = true
                visaImage.isVisible = true
                // Brings the maestro icon back only when bind ran with CardRegion.IT, so clearing
                // an error never reveals it for other regions.
                maestroIcon.isVisible = maestroVisible
            }
            cardNumberInputLayout.error = fundingCardErrors.cardNumber?.resolve(context.resources)
            expiryDateInputLayout.error = fundingCardErrors.expiry?.resolve(context.resources)
            cvvInputLayout.error = fundingCardErrors.cvv?.resolve(context.resources)
            cardHolderNameContainer.error = fundingCardErrors.cardHolderName?.resolve(context.resources)
        }
    }

}
