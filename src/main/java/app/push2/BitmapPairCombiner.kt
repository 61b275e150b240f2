package app.push2

import android.graphics.Bitmap
import common.monad.Option

/**
 * Unwraps both options, so an image that is absent becomes a null field.
 */
object BitmapPairCombiner : Fk.b_2<Option<Bitmap>, Option<Bitmap>, Pair<Bitmap?, Bitmap?>> {
    @Throws
    override fun apply(notificationBitmap: Option<Bitmap>, contentBitmap: Option<Bitmap>): Pair<Bitmap?, Bitmap?> {
        return Pair(notificationBitmap.value, contentBitmap.value)
    }
}
