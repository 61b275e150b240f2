/*
 * onBoundsChange scales the logo to fit the bounds minus padding on every side, centers it, and
 * applies the result through the shader matrix; draw then fills a rounded rectangle over the full
 * bounds from that shader. Because the shader clamps, the margin around the logo is filled with
 * the logo's edge pixels.
 */
package drawables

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
import kotlin.math.min

/**
 * RoundedLogoDrawable is a [Drawable] that can display a bitmap image whose corners have a rounded
 * rectangle mask, with optional colored border.
 */
internal class RoundedLogoDrawable(logo: Bitmap, paddingDp: Float, context: Context) : Drawable() {

    private val hasBorder = false
    private val borderWidth = 1.0f
    private val paddingPx: Float
    private val cornerRadius: Float
    private val shader: BitmapShader
    private val logoRect = RectF(0f, 0f, logo.width.toFloat(), logo.height.toFloat())
    private val drawBounds = RectF()
    private val shaderMatrix = Matrix()
    private val imagePaint = Paint()
    private val borderPaint = Paint()

    init {
        // paddingDp is converted to pixels once, using the context's display density.
        paddingPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            paddingDp,
            context.resources.displayMetrics
        )
        // The corner radius is fixed at 4dp, stored in pixels for the current density.
        cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4.0f,
            context.resources.displayMetrics
        )
        shader = BitmapShader(logo, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        imagePaint.shader = shader
        imagePaint.isAntiAlias = true
        borderPaint.color = 0xff888888.toInt()
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = borderPaint.strokeWidth
        borderPaint.isAntiAlias = true
    }

    override fun draw(canvas: Canvas) {
        // Rounds the full drawBounds, not just the logo area, so the corners clip the clamped edge
        // fill as well.
        canvas.drawRoundRect(drawBounds, cornerRadius, cornerRadius, imagePaint)
        if (hasBorder) {
            canvas.drawRoundRect(drawBounds, cornerRadius, cornerRadius, borderPaint)
        }
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {
        // Alpha affects only the image paint; getOpacity still reports TRANSLUCENT.
        imagePaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // no-op
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // Bounds must be set before draw; until then drawBounds is empty and nothing is painted.
        drawBounds.set(getBounds())
        if (hasBorder) {
            drawBounds.inset(borderWidth / 2, borderWidth / 2)
        }
        // The scale is the smaller of the width and height ratios after padding, so the logo fits
        // both ways with its aspect kept; e.g. 100x60 bounds, 8px of padding and a 50x40 logo give
        // min(1.68, 1.1) = 1.1, a 55x44 rect spanning 22.5..77.5 by 8..52.
        val logoRectToDrawBounds = RectF(
            drawBounds.centerX() - logoRect.width() * min(
                (drawBounds.width() - paddingPx * 2) / logoRect.width(),
                (drawBounds.height() - paddingPx * 2) / logoRect.height()
            ) / 2,
            drawBounds.centerY() - logoRect.height() * min(
                (drawBounds.width() - paddingPx * 2) / logoRect.width(),
                (drawBounds.height() - paddingPx * 2) / logoRect.height()
            ) / 2,
            drawBounds.centerX() + logoRect.width() * min(
                (drawBounds.width() - paddingPx * 2) / logoRect.width(),
                (drawBounds.height() - paddingPx * 2) / logoRect.height()
            ) / 2,
            drawBounds.centerY() + logoRect.height() * min(
                (drawBounds.width() - paddingPx * 2) / logoRect.width(),
                (drawBounds.height() - paddingPx * 2) / logoRect.height()
            ) / 2
        )
        // The target rect already has the logo's aspect ratio, so CENTER maps it exactly with no
        // further letterboxing.
        shaderMatrix.setRectToRect(
            logoRect,
            logoRectToDrawBounds,
            Matrix.ScaleToFit.CENTER
        )
        shader.setLocalMatrix(shaderMatrix)
    }
}
