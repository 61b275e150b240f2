/*
 * Resolves an optional bitmap to a concrete one: the contained bitmap when present, otherwise a
 * 5x5 ARGB_8888 bitmap painted entirely in fallbackColor.
 */
package logo

import Fk.n_2
import android.graphics.Bitmap
import android.graphics.Canvas
import common.monad.Option

class ColorFallback(private val repository: LogoRepository, private val fallbackColor: Int) :
    n_2<Option<Bitmap>, Bitmap> {
    override fun apply(it: Option<Bitmap>): Bitmap {
        return it.orNull() ?: run {
            val colorBitmap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(colorBitmap)
            canvas.drawColor(fallbackColor)
            colorBitmap
        }
    }
}
