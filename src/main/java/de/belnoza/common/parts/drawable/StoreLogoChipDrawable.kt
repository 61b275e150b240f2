/*
 * Draws a bitmap logo inside a circular chip with a hairline border in a colour resource. Each
 * bounds change scales the logo so its diagonal fits the circle's diameter minus padding on both
 * sides, centres it in the bounds and maps the bitmap there through the shader matrix. Draw then
 * paints a filled circle with that shader and an outlined circle on top.
 */
package de.belnoza.common.parts.drawable

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.TypedValue
import kotlin.math.pow
import kotlin.math.sqrt

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

class StoreLogoChipDrawable(logo: Bitmap, @ColorRes borderColor: Int, ctx: Context) : Drawable() {

    private var logoRect = RectF(0f, 0f, logo.width.toFloat(), logo.height.toFloat())
    private val drawableBounds = Rect()
    private val logoBoundingBox = RectF()

    private val logoPaint = Paint()
    private val shaderMatrix = Matrix()
    private val logoShader = BitmapShader(logo, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    private val borderPaint = Paint()

    /**
     * Padding on each side of the logo, set in init to 1dp converted to pixels.
     */
    internal var padding = 0f


    init {
        logoPaint.shader = logoShader
        logoPaint.isAntiAlias = true

        borderPaint.color = ContextCompat.getColor(ctx, borderColor)
        borderPaint.style = Paint.Style.STROKE
        // A stroke width of 0 draws a hairline one pixel wide whatever the canvas scale.
        borderPaint.strokeWidth = 0f
        borderPaint.isAntiAlias = true

        val metrics = ctx.resources.displayMetrics
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, metrics)
    }

    override fun draw(canvas: Canvas) {
        // The radius comes from the width alone, so the circle matches the bounds only when they
        // are square.
        canvas.drawCircle(drawableBounds.centerX().toFloat(), drawableBounds.centerY().toFloat(), drawableBounds.width() / 2f, logoPaint)
        canvas.drawCircle(drawableBounds.centerX().toFloat(), drawableBounds.centerY().toFloat(), drawableBounds.width() / 2f, borderPaint)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        updateDimensions()
    }

    private fun updateDimensions() {

        drawableBounds.set(bounds)

        // scale the logo so that its diagonal fits inside the circle
        val scale = (drawableBounds.width() - padding * 2) / sqrt(
            (logoRect.width().toDouble().pow(2.0) + logoRect.height().toDouble()
                .pow(2.0))
        ).toFloat()

        // E.g. width 48 with 2px padding and a 30x40 logo: scale = 44/50 = 0.88, so the box
        // becomes 26.4x35.2.
        logoBoundingBox.set(logoRect)
        // logoRect starts at the origin, so scaling right and bottom scales the width and height.
        logoBoundingBox.right *= scale
        logoBoundingBox.bottom *= scale
        // This centres the box within the drawable's bounds.
        logoBoundingBox.offsetTo(
            drawableBounds.left + (drawableBounds.width() - logoBoundingBox.width()) / 2,
            drawableBounds.top + (drawableBounds.height() - logoBoundingBox.height()) / 2
        )

        shaderMatrix.setRectToRect(logoRect, logoBoundingBox, Matrix.ScaleToFit.CENTER)
        logoShader.setLocalMatrix(shaderMatrix)
    }

    override fun setAlpha(alpha: Int) { /* noop */
    }

    override fun setColorFilter(filter: ColorFilter?) { /* noop */
    }

    override fun getOpacity(): Int = PixelFormat.OPAQUE
}
