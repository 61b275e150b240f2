/*
 * Describes a drawable that is built on demand from a Context each time resolve is called.
 * ResDrawable loads a resource and can tint it, while RoundedBitmap wraps a bitmap in a
 * RoundedLogoDrawable with a fixed 5f argument.
 */
package app.tint

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.DrawableCompat
import androidx.appcompat.content.res.AppCompatResources
import app.ui.logo.RoundedLogoDrawable

abstract class DrawableSource {
    abstract fun resolve(context: Context): Drawable

    data class ResDrawable(@DrawableRes val drawableRes: Int, @ColorInt val colorTint: Int?) :
        DrawableSource() {
        override fun resolve(context: Context): Drawable {
            // The !! throws a NullPointerException if the resource id cannot be loaded.
            val rawDrawable = AppCompatResources.getDrawable(context, drawableRes)!!
            // The drawable is wrapped before setTint so that tinting works through DrawableCompat
            // on all API levels. A null colorTint leaves the wrapped drawable untinted.
            val wrappedDap = DrawableCompat.wrap(rawDrawable)
            colorTint?.let {
                DrawableCompat.setTint(wrappedDap, it)
            }
            return wrappedDap
        }
    }

    data class RoundedBitmap(val bitmap: Bitmap) : DrawableSource() {
        override fun resolve(context: Context): Drawable {
            return RoundedLogoDrawable(bitmap, 5f, context)
        }
    }
}
