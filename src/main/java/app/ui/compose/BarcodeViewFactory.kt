/*
 * Supplies the factory that AndroidView uses to create each BarcodeCardView.
 */
package app.ui.compose

import android.content.Context
import app.account.clicks.BarcodeCardView

internal object BarcodeViewFactory {
    val factory: (Context) -> BarcodeCardView = { context -> BarcodeCardView(context) }
}
