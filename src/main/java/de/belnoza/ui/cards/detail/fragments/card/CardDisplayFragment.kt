/*
 * Shows the current card's barcode, barcode ID and customer ID, and copies either ID when the user
 * taps it. The click listeners are set once in onViewCreated, but they look up the card from
 * dataProvider at tap time. onResume redraws the views from the card every time the fragment
 * resumes. When getCard returns null, nothing is drawn or copied.
 */
package de.belnoza.ui.cards.detail.fragments.card

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.snackbar.Snackbar

import de.belnoza.common.barcode.view.BarcodeView
import de.belnoza.dagger.BaseComponent
import de.belnoza.services.card_processor.dtos.FormattedNumber
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.belnoza.R
import de.belnoza.ui.parts.AutoSizingTextView
import de.belnoza.ui.cards.detail.fragments.CardDetailBaseFragment

import javax.inject.Inject

import logging.Logger

class CardDisplayFragment : CardDetailBaseFragment() {

    /**
     * Filled by component.inject; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var clipboard: ClipboardManager

    override fun inject(component: BaseComponent) {
        component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.card_display_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AutoSizingTextView>(R.id.barcode_id).setOnClickListener {
            // The card is fetched at click time, so a tap copies the current card's barcode ID; a
            // null card makes the tap do nothing.
            dataProvider.getCard()?.barcodeId?.also(this::copyToClipboard)
        }
        view.findViewById<AutoSizingTextView>(R.id.customer_id).setOnClickListener {
            // customerId is nullable, so the tap is ignored when the card has none.
            dataProvider.getCard()?.customerId?.also(this::copyToClipboard)
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.log("CardDisplayFragment::onResume")
        // Redrawing on every resume shows whatever card the provider returns at that moment.
        dataProvider.getCard()?.also(this::updateUi)
    }

    /**
     * Shows the barcode and IDs of the card
     * @param card to show the info from
     */
    private fun updateUi(card: LoyaltyCardPlus) {
        // view!! relies on the view existing, which holds here because onCreateView returned one
        // before onResume.
        view!!.findViewById<BarcodeView>(R.id.barcode_view)
                .setBarcode(card.barcode)
        view!!.findViewById<AutoSizingTextView>(R.id.barcode_id).text =
            card.barcodeId.formatted
        view!!.findViewById<AutoSizingTextView>(R.id.customer_id).apply {
            // A missing customer ID sets the row to GONE so it takes no layout space; for example,
            // a card with only a barcode shows just the barcode ID.
            visibility = card.customerId?.let { View.VISIBLE } ?: View.GONE
            text = card.customerId?.formatted
        }
    }

    private fun copyToClipboard(number: FormattedNumber) {
        // The formatted number becomes the clip label and the raw number the copied text, so
        // pasting gives the raw value.
        clipboard.setPrimaryClip(ClipData.newPlainText(number.formatted, number.raw))
        // The snackbar is anchored to the barcode view, and Snackbar uses that view to find a
        // parent layout to show in.
        Snackbar.make(view!!.findViewById<BarcodeView>(R.id.barcode_view),
            getString(R.string.value_copied_to_clipboard, number.formatted),
            Snackbar.LENGTH_SHORT).show()
    }

    companion object {
        private const val LOG_TAG = "CardDisplayFragment"
    }


}
