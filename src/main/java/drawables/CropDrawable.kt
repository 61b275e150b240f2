/*
 * Shows a bitmap scaled into a centered content area, either filling the whole bounds or, when
 * circular, as a disc over a solid background. onBoundsChange derives the content area from the
 * bounds and the bitmap size and sets the shader matrix from it; draw then only reads those
 * results.
 */
package drawables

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
import kotlin.math.floor
import kotlin.math.min

internal class CropDrawable(bitmap: Bitmap, private val circular: Boolean) : Drawable() {

    private val scaleFactor = 0.5f
    private val bitmapRect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
    private val shader: BitmapShader
    private val solidPaint: Paint
    private val shaderPaint: Paint
    private val contentRect: RectF
    private val boundsRect: Rect
    private val matrix: Matrix

    init {
        solidPaint = Paint()
        // The background color is sampled from the pixel at (2, 2), so the bitmap must be at least
        // 3x3 or getPixel throws.
        solidPaint.color = bitmap.getPixel(2, 2)
        contentRect = RectF()
        boundsRect = Rect()
        shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        matrix = Matrix()
        shaderPaint = Paint()
        shaderPaint.isAntiAlias = true
        shaderPaint.shader = shader
    }

    override fun draw(canvas: Canvas) {
        if (circular) {
            // Fills the bounds with the sampled color, then draws a disc of the image centered in
            // the bounds, with a radius of half the content area's shorter side.
            canvas.drawRect(boundsRect, solidPaint)
            val radius = min(contentRect.width(), contentRect.height()) / 2.0f
            canvas.drawCircle(
                boundsRect.width() / 2.0f,
                boundsRect.height() / 2.0f,
                radius,
                shaderPaint
            )
        } else {
            // Rectangular mode paints the whole bounds; the clamped shader stretches the bitmap's
            // edge pixels beyond the content area.
            canvas.drawRect(boundsRect, shaderPaint)
        }
    }

    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }

    override fun setAlpha(alpha: Int) {
        // no-op
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // no-op
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        val currentBounds = getBounds()
        boundsRect.set(currentBounds)
        // Content is at most half the bounds wide and at most the full bounds high, but never more
        // than 110% of the bitmap; e.g. 400x300 bounds with a 100x80 bitmap give 110x88, placed at
        // 145..255 by 106..194.
        val widthBounds = floor((boundsRect.width() * scaleFactor).toDouble()).toInt()
        val paddingX = floor(((1f + 2 * 0.05f) * bitmapRect.width()).toDouble()).toInt()
        val newWidth = min(widthBounds, paddingX)
        val heightBounds = min(
            boundsRect.height(),
            floor(((1f + 2 * 0.05f) * bitmapRect.height()).toDouble()).toInt()
        )
        // Offsets are measured from 0 rather than bounds.left/top, matching the center that draw
        // uses.
        val leftRight = (boundsRect.width() - newWidth) / 2.0f
        val topBottom = (boundsRect.height() - heightBounds) / 2.0f
        contentRect.left = leftRight
        contentRect.top = topBottom
        contentRect.right = boundsRect.width() - leftRight
        contentRect.bottom = boundsRect.height() - topBottom
        matrix.setRectToRect(bitmapRect, contentRect, Matrix.ScaleToFit.CENTER)
        shader.setLocalMatrix(matrix)
    }
}
