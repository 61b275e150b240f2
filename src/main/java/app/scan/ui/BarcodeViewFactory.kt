/*
 * Creates a BarcodeView for a given Context, usable as a function value.
 */
package app.scan.ui

import android.content.Context
import de.belnoza.belnoza.library.core.common.barcode.view.BarcodeView

internal object BarcodeViewFactory : (Context) -> BarcodeView {

    override fun invoke(context: Context): BarcodeView = BarcodeView(context)
}
