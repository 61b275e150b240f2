/*
 * Decides whether two styled banners are equal, meaning the same logo style and the same bitmap
 * content.
 */
package de.belnoza.ui.cards.edit

import android.graphics.Bitmap
import de.belnoza.ui.cards.edit.EditCardView.LogoStyle
import io.reactivex.functions.BiPredicate

internal object SameBanner : BiPredicate<Pair<Bitmap, LogoStyle>, Pair<Bitmap, LogoStyle>> {
    override fun test(t1: Pair<Bitmap, LogoStyle>, t2: Pair<Bitmap, LogoStyle>): Boolean {
        val (b1, s1) = t1
        val (b2, s2) = t2
        // Styles are compared first, so the pixel-by-pixel sameAs check runs only when the styles
        // already match.
        return s1 == s2 && b1.sameAs(b2)
    }
}
