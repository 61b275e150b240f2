/*
 * Describes a drawable that is built only when toDrawable() gets a Context: either a drawable
 * resource with an optional tint, or a bitmap turned into a RoundedLogoDrawable.
 */
package app.ui.drawable

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat

import app.ui.logo.RoundedLogoDrawable

sealed class DrawableSpec {
    abstract fun toDrawable(context: Context): Drawable

    data class ResDrawable(
        @DrawableRes val drawableRes: Int,
        val colorTint: Int?,
    ) : DrawableSpec() {
        override fun toDrawable(context: Context): Drawable {
            // wrap the drawable so that a tint can be applied to it
            return DrawableCompat.wrap(AppCompatResources.getDrawable(context, drawableRes)!!).apply {
                // A null colorTint keeps the drawable's own colors; resDrawable() always creates
                // this case.
                colorTint?.let { DrawableCompat.setTint(this, it) }
            }
        }
    }

    /**
     * As a data class it compares its Bitmap by reference, because Bitmap does not override
     * equals.
     */
    data class RoundedBitmap(val bitmap: Bitmap) : DrawableSpec() {
        override fun toDrawable(context: Context): Drawable {
            return RoundedLogoDrawable(
                bitmap,
                5f,
                context
            )
        }
    }
}
