/*
 * Renders a card entry form (number, expiry, CVV and a hidden holder-name field) and turns edits
 * into FundingCardData callbacks. The layout is inflated and checked once, when the view is built,
 * and held in ui. bind must be called once to attach the listener, region-specific help text,
 * brand icons, input masks and field handlers; later calls do nothing. setFundingCardErrors then
 * maps a FundingCardErrors value onto the field error texts and the brand icon visibility, using
 * maestroVisible as set by bind.
 */
package de.belnoza.ui.pay.signup.funding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.activity.n_2
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import colorsource.ColorSource
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import databinding.FundingCardBinding
import de.belnoza.common.view.ExpiryDateTextInputEditText
import de.belnoza.common.view.hint.HintView
import de.belnoza.belnoza.R
import fundingcard.CardNumberChangeHandler
import fundingcard.ChangeListenerWrapper
import fundingcard.CvvChangeHandler
import fundingcard.ExpiryDateChangeHandler
import fundingcard.FundingCardData
import fundingcard.FundingCardErrors
import hint.HintState
import hint.HintStyle
import mask.MaskedTextWatcher
import mask.TextMask
import payment.PaymentRegion
import resolver.resolve
import util.toTextSource

class AddFundingCardView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private var fundingCardListener: ((FundingCardData) -> Unit)? = null

    /**
     * Guards bind so its setup runs once per view instance.
     */
    private var bound = false

    private var cardHolderNameVisible = false
    /**
     * Set by bind for the Italy region; setFundingCardErrors reads it so that clearing a number
     * error restores the Maestro icon only when bind had shown it.
     */
    private var maestroVisible = false

    /**
     * Built during construction, after the fields above, so the layout's child views exist before
     * bind or setFundingCardErrors runs.
     */
    private val ui: FundingCardBinding = inflateUi()

    private fun inflateUi(): FundingCardBinding {
        // Inflates straight into this FrameLayout, so each lookup below searches this view's own
        // children.
        LayoutInflater.from(context).inflate(R.layout.add_funding_card_view, this)
        // id of the view looked up last, reported when that view is missing
        var missingId = R.id.card_holder_name
        // All 15 ids are required, but only 12 go into the binding; card_number_container,
        // container and guideline are only checked. A null lookup leaves the block early, and
        // missingId already holds the id that failed.
        run {
            val cardHolderName = n_2.H(R.id.card_holder_name, this) as TextInputEditText? ?: return@run
            missingId = R.id.card_holder_name_container
            val cardHolderNameContainer = n_2.H(R.id.card_holder_name_container, this) as TextInputLayout? ?: return@run
            missingId = R.id.card_number
            val cardNumber = n_2.H(R.id.card_number, this) as TextInputEditText? ?: return@run
            missingId = R.id.card_number_container
            n_2.H(R.id.card_number_container, this) as ConstraintLayout? ?: return@run
            missingId = R.id.card_number_input_container
            val cardNumberInputContainer = n_2.H(R.id.card_number_input_container, this) as TextInputLayout? ?: return@run
            missingId = R.id.container
            n_2.H(R.id.container, this) as ConstraintLayout? ?: return@run
            missingId = R.id.cvv
            val cvv = n_2.H(R.id.cvv, this) as TextInputEditText? ?: return@run
            missingId = R.id.cvv_text_input_layout
            val cvvTextInputLayout = n_2.H(R.id.cvv_text_input_layout, this) as TextInputLayout? ?: return@run
            missingId = R.id.expiry_date
            val expiryDate = n_2.H(R.id.expiry_date, this) as ExpiryDateTextInputEditText? ?: return@run
            missingId = R.id.expiry_date_input_layout
            val expiryDateInputLayout = n_2.H(R.id.expiry_date_input_layout, this) as TextInputLayout? ?: return@run
            missingId = R.id.guideline
            n_2.H(R.id.guideline, this) as Guideline? ?: return@run
            missingId = R.id.info_hint
            val infoHint = n_2.H(R.id.info_hint, this) as HintView? ?: return@run
            missingId = R.id.maestro_icon
            val maestroIcon = n_2.H(R.id.maestro_icon, this) as AppCompatImageView? ?: return@run
            missingId = R.id.mc_image
            val mcImage = n_2.H(R.id.mc_image, this) as AppCompatImageView? ?: return@run
            missingId = R.id.visa_image
            val visaImage = n_2.H(R.id.visa_image, this) as AppCompatImageView? ?: return@run
            return FundingCardBinding(
                cardHolderName,
                cardHolderNameContainer,
                cardNumber,
                cardNumberInputContainer,
                cvv,
                cvvTextInputLayout,
                expiryDate,
                expiryDateInputLayout,
                infoHint,
                maestroIcon,
                mcImage,
                visaImage
            )
        }
        // Reached only through an early exit from run, because a full pass returns the binding.
        val resourceName = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The same wrapper is registered on all four inputs, so each of them triggers a full snapshot
     * of the form.
     */
    private fun setFundingCardListener(fundingCardListener: ((FundingCardData) -> Unit)) {

        n_2.u(ui.cardNumber) { fundingCardListener.emitFundingCard() }
        n_2.u(ui.expiryDate) { fundingCardListener.emitFundingCard() }
        n_2.u(ui.cvv) { fundingCardListener.emitFundingCard() }
        n_2.u(ui.cardHolderName) { fundingCardListener.emitFundingCard() }
    }

    /**
     * Reads all four fields at call time, so the listener gets the whole form and not just the
     * field that changed.
     */
    private fun ((FundingCardData) -> Unit).emitFundingCard() {
        val cardHolderName = ui.cardHolderName.text.toString()

        this.invoke(
            FundingCardData(
                cardNumber = ui.cardNumber.text.toString(),
                expiryDate = ui.expiryDate.text.toString(),
                cvv = ui.cvv.text.toString(),
                cardHolderName = cardHolderName
            )
        )
    }

    fun bind(
        fundingCardListener: ((FundingCardData) -> Unit),
        paymentRegion: PaymentRegion?,
        mandateHandlesCardHolderName: Boolean
    ) {
        // A second bind keeps the first listener, region and flag; its arguments are ignored.
        if (bound) {
            return
        }
        bound = true

        this.fundingCardListener = fundingCardListener
        setFundingCardListener(fundingCardListener)

        // Any other region, including null, gets the EU help text.
        val helpTextRes = when (paymentRegion) {
            PaymentRegion.Uk -> R.string.pay_add_funding_card_helper_text_uk
            PaymentRegion.Italy -> R.string.pay_add_funding_card_helper_text_it
            else -> R.string.pay_add_funding_card_helper_text_eu
        }

        // Without the mandate flag the hint gets a null state instead of help text.
        val hintState = if (mandateHandlesCardHolderName) {
            HintState(
                style = HintStyle.DEFAULT.copy(
                    textColor = ColorSource.ColorResource(R.color.color_text_weak)
                ),
                text = context.getString(helpTextRes).toTextSource(),
                iconRes = R.drawable.ic_belnoza_error_filled_black_24dp
            )
        } else {
            null
        }

        ui.infoHint.setState(hintState)

        // Only Italy shows the Maestro icon; for other regions it keeps its layout visibility
        // until setFundingCardErrors sets it.
        if (paymentRegion == PaymentRegion.Italy) {
            maestroVisible = true
            ui.maestroIcon.visibility = if (maestroVisible) View.VISIBLE else View.GONE
        }

        // The holder-name field stays hidden whatever the arguments, though its text is still sent
        // in each FundingCardData.
        cardHolderNameVisible = false
        ui.cardHolderNameContainer.visibility = View.GONE

        // The masks are companion fields, so every instance of this view adds the same two watcher
        // objects.
        ui.cardNumber.addTextChangedListener(cardNumberMask)
        n_2.u(ui.cardNumber, CardNumberChangeHandler(this))
        ui.expiryDate.addTextChangedListener(expiryDateMask)
        n_2.u(ui.expiryDate, ChangeListenerWrapper(4, ExpiryDateChangeHandler(this)))
        n_2.u(ui.cvv, ChangeListenerWrapper(3, CvvChangeHandler(this)))
    }

    /**
     * Call after bind, since the Maestro state comes from it. Every field error is assigned, so a
     * null entry in fundingCardErrors clears that field's error.
     */
    fun setFundingCardErrors(fundingCardErrors: FundingCardErrors) {
        // A number error hides all brand icons; they are shown again once the error clears.
        when {
            fundingCardErrors.number != null -> {
                ui.mcImage.visibility = View.GONE
                ui.visaImage.visibility = View.GONE
                ui.maestroIcon.visibility = View.GONE
            }
            else -> {
                ui.mcImage.visibility = View.VISIBLE
                ui.visaImage.visibility = View.VISIBLE
                // For example, with the Italy region a number error hides all three icons, and a
                // later call with number null brings back Visa, Mastercard and Maestro.
                ui.maestroIcon.visibility = if (maestroVisible) View.VISIBLE else View.GONE
            }
        }

        val resources = context.resources
        // resolve turns each error into displayable text with the context's resources.
        ui.cardNumberInputContainer.error = fundingCardErrors.number?.resolve(resources)
        ui.expiryDateInputLayout.error = fundingCardErrors.expiry?.resolve(resources)
        ui.cvvTextInputLayout.error = fundingCardErrors.cvv?.resolve(resources)
        ui.cardHolderNameContainer.error = fundingCardErrors.holderName?.resolve(resources)
    }

    companion object {
        /**
         * The three patterns differ only in their leading digits and share the same separators at
         * 4, 8 and 12.
         */
        private val cardNumberMask = MaskedTextWatcher(
            listOf(
                TextMask("^4[0-9]{17}").apply {
                    addSeparator(4, " ")
                    addSeparator(8, " ")
                    addSeparator(12, " ")
                },
                TextMask("^(5[1-5]|2[2-7])[0-9]{17}").apply {
                    addSeparator(4, " ")
                    addSeparator(8, " ")
                    addSeparator(12, " ")
                },
                TextMask("^(50|5[6-9])[0-9]{17}").apply {
                    addSeparator(4, " ")
                    addSeparator(8, " ")
                    addSeparator(12, " ")
                }
            )
        )
        /**
         * A single mask for four digits with one separator at position 2.
         */
        private val expiryDateMask = MaskedTextWatcher(
            listOf(
                TextMask("[0-9][0-9][0-9][0-9]").apply {
                    addSeparator(2, " / ")
                }
            )
        )
    }
}
