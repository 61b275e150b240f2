/*
 * Reports two colors for a loaded bitmap through two callbacks: a main color, and a text color
 * picked for it by ToneFactory.pickOnColor. g reports defaultColor, while d takes the color from
 * one palette swatch. Both return false.
 */
package ui.images

import android.graphics.Bitmap

import app.contrast.ToneFactory

import d9.g_2

import e9.i_2

import o8.r_2

class BitmapPaletteListener(
        val textColorCallback: (Int) -> Unit,
        val paletteCallback: (Int) -> Unit
) : g_2<Bitmap> {

    private val defaultColor = 0xFF444444.toInt()

    override fun g(e: r_2?, target: i_2<Bitmap>): Boolean {
        textColorCallback.invoke(ToneFactory.pickOnColor(defaultColor).color)
        paletteCallback.invoke(defaultColor)
        return false
    }

    override fun d(
            resource: Bitmap,
            model: Any,
            dataSource: m8.a_2
    ): Boolean {
        // A recycled bitmap triggers neither callback.
        if (!resource.isRecycled) {
            val palette = c5.b_2.b_3(resource).a()
            // Only the swatch keyed by c5.c_2.i is used; if it is absent, defaultColor is used
            // instead.
            val extractedSwatch = palette.c[c5.c_2.i]

            val mainColor = extractedSwatch?.d ?: defaultColor
            textColorCallback.invoke(
                    ToneFactory
                            .pickOnColor(mainColor)
                            .color
            )
            paletteCallback.invoke(mainColor)
        }
        return false
    }
}
