/*
 * Joins two optional bitmaps into a pair of nullable bitmaps in argument order, so an absent image
 * becomes null.
 */
package app.push2

import android.graphics.Bitmap
import common.monad.Option

object BitmapPairCombiner : io.reactivex.rxjava3.functions.BiFunction<Option<Bitmap>, Option<Bitmap>, Pair<Bitmap?, Bitmap?>> {
    @Throws
    override fun apply(notificationBitmap: Option<Bitmap>, contentBitmap: Option<Bitmap>): Pair<Bitmap?, Bitmap?> {
        return Pair(notificationBitmap.value, contentBitmap.value)
    }
}
