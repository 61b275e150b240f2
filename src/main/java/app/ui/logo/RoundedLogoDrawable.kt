/*
 * Draws a bitmap logo scaled to fit inside a rounded rectangle with dp padding, keeping its aspect
 * ratio. onBoundsChange computes the scale and shader matrix that draw relies on. The gray border
 * paint is set up, but hasBorder is fixed false, so the border is never drawn or inset for.
 */
package app.ui.logo

import android.content.Context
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
import android.util.TypedValue
import kotlin.math.min

class RoundedLogoDrawable(logo: Bitmap, paddingDp: Float, context: Context) : Drawable() {

    private val bitmapRect: RectF = RectF(0F, 0F, logo.width.toFloat(), logo.height.toFloat())

    private val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp, context.resources.displayMetrics)
    /**
     * Corners are fixed at 4dp regardless of the padding argument.
     */
    private val cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4F, context.resources.displayMetrics)
    private val hasBorder = false
    private val borderWidth = 1F

    private val drawRect = RectF()
    private val bitmapPaint = Paint()
    private val shaderMatrix = Matrix()
    private val shader = BitmapShader(logo, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    private val borderPaint = Paint()

    init {
        bitmapPaint.shader = shader
        bitmapPaint.isAntiAlias = true
        borderPaint.color = Color.GRAY
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = borderPaint.strokeWidth
        borderPaint.isAntiAlias = true
    }

    override fun draw(canvas: Canvas) {
        // The whole rounded rectangle is filled from the shader, and with CLAMP tiling the padding
        // area repeats the logo's edge pixels.
        canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, bitmapPaint)
        if (hasBorder) {
            canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, borderPaint)
        }
    }

    override fun setAlpha(alpha: Int) {
        // Alpha affects only the logo fill, not the border paint.
        bitmapPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Unused
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        drawRect.set(getBounds())
        if (hasBorder) {
            drawRect.inset(borderWidth / 2, borderWidth / 2)
        }

        // resize
        val widthSizeFactor = (drawRect.width() - 2 * padding) / bitmapRect.width()
        // Example: 100x60 bounds with 8px padding and a 200x100 logo give factors 84/200 = 0.42
        // and 44/100 = 0.44.
        val heightSizeFactor = (drawRect.height() - 2 * padding) / bitmapRect.height()

        // scale factor to use
        // we select the smallest factor to be able to resize the image inside the rect
        val scale = min(widthSizeFactor, heightSizeFactor)

        // With scale 0.42, the logo becomes 84x42 and is centered on drawRect, leaving extra space
        // above and below.
        val destRect = RectF(
            drawRect.centerX() - bitmapRect.width() * scale / 2,
            drawRect.centerY() - bitmapRect.height() * scale / 2,
            drawRect.centerX() + bitmapRect.width() * scale / 2,
            drawRect.centerY() + bitmapRect.height() * scale / 2
        )

        // destRect already has the bitmap's aspect ratio, so ScaleToFit.CENTER maps onto it
        // exactly with no further letterboxing.
        shaderMatrix.setRectToRect(bitmapRect, destRect, Matrix.ScaleToFit.CENTER)
        shader.setLocalMatrix(shaderMatrix)
    }
}
