/*
 * Compares two logo bitmaps with Bitmap.sameAs, which needs equal dimensions, config and pixel
 * data.
 */
package app.cards.edit

import android.graphics.Bitmap
import io.reactivex.rxjava3.functions.BiPredicate

private object BitmapEqualityComparator : BiPredicate<Bitmap, Bitmap> {
    override fun test(lastLogo: Bitmap, nextLogo: Bitmap) = lastLogo.sameAs(nextLogo)
}
