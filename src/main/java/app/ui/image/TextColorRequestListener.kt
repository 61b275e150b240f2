/*
 * A Glide listener that takes the dark vibrant swatch of a loaded bitmap's palette as the dominant
 * color and a text color that TextColorFactory derives from it, then hands each to its callback.
 * Dark gray stands in when loading fails or the palette has no such swatch. Both handlers return
 * false, so Glide still delivers the resource or the error to the target.
 */
package app.ui.image

import android.graphics.Bitmap
import android.graphics.Color
import androidx.palette.graphics.Palette
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import color.TextColor.TextColorFactory

class TextColorRequestListener(
    private val textColorCallback: (Int) -> Unit,
    private val dominantColorCallback: (Int) -> Unit
) : RequestListener<Bitmap> {

    private val defaultColor = Color.DKGRAY

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        textColorCallback(
            TextColorFactory.fromColor(defaultColor).color
        )
        dominantColorCallback(defaultColor)
        // Returning false lets Glide still notify the target of the failure.
        return false
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // A recycled bitmap has no readable pixels, so in that case neither callback fires.
        if (!resource.isRecycled) {
            val palette = Palette.from(resource).generate()
            val darkVibrantColor =
                palette.getSwatchForTarget(androidx.palette.graphics.Target.DARK_VIBRANT)?.rgb ?: defaultColor
            textColorCallback(
                TextColorFactory.fromColor(darkVibrantColor).color
            )
            dominantColorCallback(darkVibrantColor)
        }
        return false
    }
}
