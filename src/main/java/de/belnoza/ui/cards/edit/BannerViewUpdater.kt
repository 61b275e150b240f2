package de.belnoza.ui.cards.edit

import android.graphics.Bitmap
import de.belnoza.ui.cards.edit.EditCardView.LogoStyle
import io.reactivex.functions.Consumer

internal class BannerViewUpdater(private val view: EditCardView) : Consumer<Pair<Bitmap, LogoStyle>> {
    /**
     * The banner must be at least 3×3 pixels, or getPixel(2, 2) throws IllegalArgumentException.
     */
    override fun accept(styledLogo: Pair<Bitmap, LogoStyle>) {
        val (banner, style) = styledLogo
        view.setBanner(banner, style)
        view.setCustomLogoInputPreview(banner)
        // Card color is taken from a pixel near the logo's corner.
        view.setColor(banner.getPixel(2, 2))
    }
}
