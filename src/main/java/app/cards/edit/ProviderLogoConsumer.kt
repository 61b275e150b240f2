/*
 * Consumer that shows a provider logo on the edit view and tints the header from that same bitmap.
 */
package app.cards.edit

import android.graphics.Bitmap
import de.belnoza.ui.cards.edit.CardEditView
import io.reactivex.rxjava3.functions.Consumer

private class ProviderLogoConsumer(private val view: CardEditView) : Consumer<Bitmap> {
    override fun accept(providerLogo: Bitmap) {
        view.showLogo(providerLogo)
        // The color is the single ARGB pixel at x=2, y=2. The bitmap must therefore be at least
        // 3×3, or getPixel throws.
        view.setHeaderColor(providerLogo.getPixel(2, 2))
    }
}
