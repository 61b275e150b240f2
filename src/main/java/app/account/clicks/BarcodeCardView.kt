package app.account.clicks

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.databinding.BarcodeCardBinding
import de.belnoza.belnoza.library.common_ui.common.view.AutoSizingTextView
import de.belnoza.belnoza.library.core.common.barcode.view.BarcodeView

/**
 * View that inflates the barcode card layout and binds its barcode rows text and barcode view.
 */
class BarcodeCardView @JvmOverloads constructor(context: Context) : LinearLayout(context) {
    val binding: BarcodeCardBinding

    init {
        // Passing this as the root attaches the layout's children directly to this view, so the
        // lookups below search inside it.
        LayoutInflater.from(context).inflate(
            R.layout.barcode_card,
            this
        )

        // Each lookup fails at construction with the resource name, so a layout missing a view
        // breaks here rather than later.
        val rows = findViewById<AutoSizingTextView>(R.id.barcodeCardBarcodeRows)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.barcodeCardBarcodeRows)
            )
        val view = findViewById<BarcodeView>(R.id.barcodeCardBarcodeView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.barcodeCardBarcodeView)
            )
        // The label must be present in the layout, but it is not part of the binding
        findViewById<AutoSizingTextView>(R.id.barcodeCardLabel)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.barcodeCardLabel)
            )
        binding = BarcodeCardBinding(
            rows,
            view
        )
    }
}
