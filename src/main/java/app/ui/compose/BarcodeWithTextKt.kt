/*
 * Shows a barcode and caption by passing BarcodeViewFactory and an update callback to b3.e_2.b.
 * Unlike the other composables here, it keeps no dirty bits, never skips, and restarts itself with
 * the same barcode and text.
 */
package app.ui.compose

import app.views.CardDisplayView
import barcode2.Barcode
import de.belnoza.belnoza.library.common_ui.common.view.AutoSizingTextView
import de.belnoza.belnoza.library.core.common.barcode.view.BarcodeView
import app.units.a2_2
import app.units.c2_2

fun BarcodeWithText(
    barcode: Barcode?,
    text: String?,
    modifier: androidx.compose.ui.e_2?,
    composer: w0.k_2,
    changed: Int,
    defaults: Int
) {
    var currentModifier = modifier
    val restartComposer: w0.m_2 = composer.p(-844151210)
    if ((defaults and 4) != 0) {
        currentModifier = androidx.compose.ui.e_2.a_2.b
    }
    val update = object : o60.m_2(1), n60.l_2<CardDisplayView, z50.z_2> {
        override fun e(barcodeView: CardDisplayView): z50.z_2 {
            val binding = barcodeView.binding
            val barcodeImage: BarcodeView = binding.barcodeView
            barcodeImage.setBarcode(barcode)
            // Both views follow whether barcode is null: 0 when present, 8 when null; the caption
            // stays at 0 even for a null text.
            barcodeImage.setVisibility(if (barcode != null) 0 else 8)
            val caption: AutoSizingTextView = binding.barcodeText
            caption.setText(text)
            caption.setVisibility(if (barcode == null) 8 else 0)
            return z50.z_2.a
        }
    }
    // (changed shr 3) and 0x70 moves the modifier's bits from 0x380 to 0x70, e.g. 256 becomes 32,
    // since the modifier is b3.e_2.b's second argument.
    b3.e_2.b(BarcodeViewFactory, currentModifier, update, restartComposer, ((changed shr 3) and 0x70) or 6, 0)
    val scope: a2_2? = restartComposer.a0()
    if (scope != null) {
        val restartModifier = currentModifier
        scope.d = object : o60.m_2(2), n60.p_2<w0.k_2, Int, z50.z_2> {
            override fun q(innerComposer: w0.k_2, innerChanged: Int): z50.z_2 {
                BarcodeWithText(barcode, text, restartModifier, innerComposer, c2_2.a(changed or 1), defaults)
                return z50.z_2.a
            }
        }
    }
}
