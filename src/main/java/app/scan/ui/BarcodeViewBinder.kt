/*
 * Configures a BarcodeView by setting its barcode and its maximum height from the constructor
 * values.
 */
package app.scan.ui

import barcode3.Barcode
import de.belnoza.belnoza.library.core.common.barcode.view.BarcodeView

internal class BarcodeViewBinder(
    private val barcode: Barcode<*>,
    private val maxHeight: Float
) : (BarcodeView) -> Unit {

    override fun invoke(view: BarcodeView) {
        view.setBarcode(barcode)
        view.setBarcodeMaximumHeight(maxHeight)
    }
}
