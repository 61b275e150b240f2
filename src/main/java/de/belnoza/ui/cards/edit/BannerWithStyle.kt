/*
 * Pairs each logo bitmap with the logo style fixed at construction, for use as an RxJava mapping
 * function.
 */
package de.belnoza.ui.cards.edit

import android.graphics.Bitmap
import de.belnoza.ui.cards.edit.EditCardView.LogoStyle
import io.reactivex.functions.Function

internal class BannerWithStyle(private val logoStyle: LogoStyle) : Function<Bitmap, Pair<Bitmap, LogoStyle>> {
    override fun apply(logo: Bitmap) = logo to logoStyle
}
