/*
 * Keeps one BitmapShader on bitmapPaint, whose matrix maps the whole bitmap into the bounds while
 * keeping its aspect ratio. draw then paints a circle with that paint, so only the part of the
 * bitmap inside the circle shows. The shader is rebuilt in init, on each bounds change and when
 * the tile mode changes. Border width, alpha and color filter only change the paints and redraw.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import kotlin.math.min

/**
 * Draws a bitmap clipped to a circle filling the bounds, the bitmap scaled to fit the bounds and centred.
 * [setMode] sets the width in px of a thin ring drawn around the circle (0 draws none).
 */
class CircularBitmapDrawable(private val bitmap: Bitmap) : Drawable() {

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.LTGRAY
    }
    private val shaderMatrix = Matrix()
    private var tileMode = Shader.TileMode.CLAMP
    private var borderWidth = 0

    init {
        // Bounds are still empty here, so the first shader has no local matrix until
        // onBoundsChange runs.
        updateShader()
    }

    fun setTileMode(tileMode: Shader.TileMode) {
        this.tileMode = tileMode
        updateShader()
        invalidateSelf()
    }

    fun setMode(borderWidth: Int) {
        this.borderWidth = borderWidth
        borderPaint.strokeWidth = borderWidth.toFloat()
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        // The radius is half the shorter side, so the circle fits inside the bounds; for example,
        // 200x100 bounds give a radius of 50.
        val radius = min(bounds.width(), bounds.height()) / 2f
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, bitmapPaint)
        if (borderWidth > 0) {
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the ring inside the circle; width 4 on radius 50 strokes at 48.
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius - borderWidth / 2f, borderPaint)
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        updateShader()
    }

    private fun updateShader() {
        val shader = BitmapShader(bitmap, tileMode, tileMode)
        val bounds = bounds
        if (!bounds.isEmpty) {
            shaderMatrix.setRectToRect(
                RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()),
                RectF(bounds),
                Matrix.ScaleToFit.CENTER
            )
            shader.setLocalMatrix(shaderMatrix)
        }
        bitmapPaint.shader = shader
    }

    override fun setAlpha(alpha: Int) {
        bitmapPaint.alpha = alpha
        borderPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        bitmapPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
