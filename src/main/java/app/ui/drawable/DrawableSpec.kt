package app.ui.drawable

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.annotation.DrawableRes

import app.ui.logo.RoundedLogoDrawable

sealed class DrawableSpec {
    abstract fun toDrawable(context: Context): Drawable

    data class ResDrawable(
        @DrawableRes val drawableRes: Int,
        val colorTint: Int?,
    ) : DrawableSpec() {
        override fun toDrawable(context: Context): Drawable {
            // wrap the drawable so that a tint can be applied to it
            return s3.a_2.h(n.a_2.a(context, drawableRes)!!).apply {
                // With a null tint the wrapped drawable keeps its own colours.
                colorTint?.let { s3.a_2.b_2.g(this, it) }
            }
        }
    }

    data class RoundedBitmap(val bitmap: Bitmap) : DrawableSpec() {
        override fun toDrawable(context: Context): Drawable {
            return RoundedLogoDrawable(
                bitmap = bitmap,
                cornerRadiusDp = 5f,
                context = context
            )
        }
    }
}
