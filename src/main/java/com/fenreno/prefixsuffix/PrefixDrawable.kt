package com.fenreno.prefixsuffix

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.TextPaint

/**
 * The prefix of a PrefixSuffixEditText, drawn as its start compound drawable on the first text
 * line (whose baseline is [lineBounds]); as wide as the prefix measured in [paint].
 */
class PrefixDrawable(private val paint: Paint) : Drawable() {

    var lineBounds: Int = 0
    var textPaint: TextPaint? = null

    var prefix: String? = null
        set(value) {
            field = value
            val width = paint.measureText(value.orEmpty()).toInt()
            setBounds(0, 0, width, 1)
            invalidateSelf()
        }

    override fun draw(canvas: Canvas) {
        val text = prefix ?: return
        canvas.drawText(text, 0f, lineBounds.toFloat() + canvas.clipBounds.top, textPaint ?: paint)
    }

    override fun setAlpha(alpha: Int) = Unit
    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
