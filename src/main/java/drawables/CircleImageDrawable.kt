/*
 * Draws a bitmap logo centered inside a circle with a thin colored outline. onBoundsChange fits
 * the circle to the bounds and moves the logo through the shader's matrix so its corners stay
 * inside the circle; draw fills the circle from the shader, then strokes the outline on top. Until
 * bounds are set, circleBounds is empty and the circle has zero radius.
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
import androidx.core.content.ContextCompat
import kotlin.math.pow
import kotlin.math.sqrt

internal class CircleImageDrawable(colorResId: Int, context: Context, logo: Bitmap) : Drawable() {

    /**
     * Stroke width in raw pixels, not dp; it is also taken off the radius when scaling the logo.
     */
    private val borderWidth = 1.0f
    private val padding: Float
    private val shader: BitmapShader
    private val bitmapRect = RectF(0f, 0f, logo.width.toFloat(), logo.height.toFloat())
    private val circleBounds = RectF()
    private val imagePaint = Paint()
    private val borderPaint = Paint()
    private val matrix = Matrix()

    init {
        padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1f,
            context.resources.displayMetrics
        )
        // CLAMP repeats the logo's edge pixels, so parts of the circle outside the scaled logo
        // take the edge colors.
        shader = BitmapShader(logo, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        imagePaint.shader = shader
        imagePaint.isAntiAlias = true
        borderPaint.color = ContextCompat.getColor(context, colorResId)
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = borderWidth
        borderPaint.isAntiAlias = true
    }

    override fun draw(canvas: Canvas) {
        canvas.drawCircle(
            circleBounds.centerX(),
            circleBounds.centerY(),
            circleBounds.width() / 2.0f,
            imagePaint
        )
        canvas.drawCircle(
            circleBounds.centerX(),
            circleBounds.centerY(),
            circleBounds.width() / 2.0f,
            borderPaint
        )
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {
        // no-op
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // no-op
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        circleBounds.set(getBounds())
        // Inset by half the stroke so the outline, which is centered on the circle edge, stays
        // within the bounds.
        circleBounds.inset(borderWidth / 2, borderWidth / 2)
        // Scales the bitmap's half-diagonal to the usable radius so every corner fits in the
        // circle; e.g. 100x100 bounds give radius 49.5, and at 2x density subtracting 2 and 1
        // leaves 46.5, so a 60x80 logo (half-diagonal 50) gets scale 0.93.
        val scale = (circleBounds.width() / 2 - padding - borderWidth) /
            (sqrt(bitmapRect.width().toDouble().pow(2.0) + bitmapRect.height().toDouble().pow(2.0)).toFloat() / 2)
        val logoRectToDrawBounds = RectF(
            circleBounds.centerX() - bitmapRect.width() * scale / 2,
            circleBounds.centerY() - bitmapRect.height() * scale / 2,
            circleBounds.centerX() + bitmapRect.width() * scale / 2,
            circleBounds.centerY() + bitmapRect.height() * scale / 2
        )
        matrix.setRectToRect(
            bitmapRect,
            logoRectToDrawBounds,
            Matrix.ScaleToFit.CENTER
        )
        shader.setLocalMatrix(matrix)
    }
}
