/*
 * Samples a bitmap's pixel at x 2, y 2 and sets its alpha to 255, giving an opaque colour. The
 * bitmap must be at least 3 by 3 pixels.
 */
package app.offerlist.viewmodel

import android.graphics.Bitmap
import androidx.core.graphics.ColorUtils
import io.reactivex.rxjava3.functions.Function

internal object PixelColorMapper : Function<Bitmap, Int> {
    override fun apply(bitmap: Bitmap) = ColorUtils.setAlphaComponent(
        bitmap
            .getPixel(
                /* x = */
                2,
                /* y = */
                2
            ),
        255
    )
}
