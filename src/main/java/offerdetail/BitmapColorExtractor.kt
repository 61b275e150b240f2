/*
 * Reads the pixel at (2, 2) of the input Bitmap, passes it with 255 to ColorDistance.colorOrNull,
 * and wraps the result in an Option that is None on null.
 */
package offerdetail

import Fk.n_2
import android.graphics.Bitmap
import app.color.ColorDistance
import common.monad.Option

internal object BitmapColorExtractor : n_2<Any?, Any?> {

    private const val SAMPLE_POINT_X = 2
    private const val SAMPLE_POINT_Y = 2

    override fun apply(input: Any?): Any {
        val bitmap = input as Bitmap
        val color = bitmap.getPixel(SAMPLE_POINT_X, SAMPLE_POINT_Y)

        return Option.fromNullable(
            ColorDistance.colorOrNull(color, 255)
        )
    }
}
