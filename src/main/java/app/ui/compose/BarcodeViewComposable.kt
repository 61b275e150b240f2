/*
 * Embeds a BarcodeCardView in Compose and, on every update pass, pushes the barcode and label into
 * it. When barcode is null, both the barcode view and its caption are set to GONE, so neither
 * takes up space.
 */
package app.ui.compose

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import barcode3.Barcode

@Composable
fun BarcodeView(barcode: Barcode?, label: String, modifier: Modifier) = AndroidView(
    factory = BarcodeViewFactory.factory,
    modifier = modifier,
    update = {
        it.binding.run {
            barcodeView.run {
                setBarcode(barcode)
                visibility = if (barcode == null) View.GONE else View.VISIBLE
            }
            caption.run {
                text = label
                visibility = if (barcode == null) View.GONE else View.VISIBLE
            }
        }
    }
)
