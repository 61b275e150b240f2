/*
 * Shows bitmaps in the image view wrapped in a CircleLogoDrawable with a transparent color. b
 * shows the loaded bitmap, i shows a solid placeholder, and d clears the image.
 */
package ui.images

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView

import app.ui.logo.CircleLogoDrawable

import de.belnoza.belnoza.R

import e9.d_2

import f9.f_2

class BitmapPlaceholderTarget(
    private val imageView: AppCompatImageView,
    @ColorInt
    private val placeholderColor: Int
) : d_2<Bitmap>(imageView) {

    override fun b(resource: Bitmap, transition: f_2<in Bitmap>?) {
        imageView.setImageDrawable(CircleLogoDrawable(R.color.transparent, imageView.context, resource))
    }

    override fun i(drawable: Drawable?) { // still draw something
        // A 5x5 bitmap filled by eraseColor gives CircleLogoDrawable a solid placeholderColor
        // image to draw.
        val bm = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888)
        bm.eraseColor(placeholderColor)
        imageView.setImageDrawable(CircleLogoDrawable(R.color.transparent, imageView.context, bm))
    }

    override fun d() {
        imageView.setImageDrawable(null)
    }

}
