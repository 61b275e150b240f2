/*
 * Inflates the card display layout into this view, then checks that the barcode text, barcode and
 * customer id views exist, in that order. If one is missing, it throws at once with that view's
 * id. Only the barcode text and barcode views are kept in the binding.
 */
package app.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.viewbinding.ViewLookup
import app.views.databinding.CardDisplayBinding
import de.belnoza.belnoza.R
import de.belnoza.belnoza.library.common_ui.common.view.AutoSizingTextView
import de.belnoza.belnoza.library.core.common.barcode.view.BarcodeView

class CardDisplayView(context: Context) : LinearLayout(context) {

    private val binding: CardDisplayBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.card_display_layout, this)
        // Id of the view looked up last, reported when that view is missing
        var missingId = R.id.barcode_id
        binding = run {
            val barcodeId = ViewLookup.findChildViewById(R.id.barcode_id, this) as AutoSizingTextView?
            if (barcodeId != null) {
                missingId = R.id.barcode_view
                val barcodeView = ViewLookup.findChildViewById(R.id.barcode_view, this) as BarcodeView?
                if (barcodeView != null) {
                    missingId = R.id.customer_id
                    // The customer id view is only checked for presence and is not passed to the
                    // binding.
                    if (ViewLookup.findChildViewById(R.id.customer_id, this) as AutoSizingTextView? != null) {
                        return@run CardDisplayBinding(barcodeId, barcodeView)
                    }
                }
            }
            // Reached only when a lookup returned null, so missingId names the first view that was
            // not found.
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
    }
}
