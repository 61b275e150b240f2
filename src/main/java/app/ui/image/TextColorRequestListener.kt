package app.ui.image

import android.graphics.Bitmap
import android.graphics.Color
import e4.a_2
import g4.r_2
import t2.b_2
import t2.c_2
import color.TextColorFactory
import w4.g_2
import x4.i_2

class TextColorRequestListener(
    private val textColorCallback: (Int) -> Unit,
    private val dominantColorCallback: (Int) -> Unit
) : g_2<Bitmap> {

    private val defaultColor = Color.DKGRAY

    override fun b(
        e: r_2?,
        target: i_2<Bitmap>
    ): Boolean {
        // This path still delivers DKGRAY-based colors, so callers receive a value on both paths.
        textColorCallback(
            TextColorFactory.fromColor(defaultColor).color
        )
        dominantColorCallback(defaultColor)
        return false
    }

    override fun i(
        resource: Bitmap,
        model: Any,
        dataSource: a_2
    ): Boolean {
        // A recycled bitmap's pixels can't be read; in that case neither callback is called.
        if (!resource.isRecycled) {
            val palette = b_2.b_3(resource).a()
            // Falls back to defaultColor when the lookup yields null, so the callbacks never
            // receive null.
            val darkVibrantColor =
                palette.c[c_2.i]?.d ?: defaultColor
            textColorCallback(
                TextColorFactory.fromColor(darkVibrantColor).color
            )
            dominantColorCallback(darkVibrantColor)
        }
        return false
    }
}
