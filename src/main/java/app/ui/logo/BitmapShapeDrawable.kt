package app.ui.logo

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

/**
 * An implementation of [Drawable] that draws a bitmap with certain parameters.
 *
 * Draws it on top of a solid background color, taken from the Bitmap's pixel at (2, 2).
 * If [circle] is true, then the Bitmap will be drawn inside a circle,
 * otherwise the Bitmap will be squared and have its proportions retained.
 */
class BitmapShapeDrawable(bitmap: Bitmap, circle: Boolean) : Drawable() {

    private val circle: Boolean
    private val scale: Float
    private val bitmapRect: RectF
    private val backgroundPaint: Paint
    private val bitmapPaint: Paint
    private val shader: BitmapShader
    private val shaderMatrix: Matrix
    private val drawBounds: Rect
    private val destRect: RectF

    init {
        this.circle = circle
        this.scale = 0.5f
        backgroundPaint = Paint()
        bitmapRect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        bitmapPaint = Paint()
        shaderMatrix = Matrix()
        drawBounds = Rect()
        destRect = RectF()

        backgroundPaint.color = bitmap.getPixel(2, 2)
        shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        bitmapPaint.isAntiAlias = true
        bitmapPaint.shader = shader
    }

    override fun draw(canvas: Canvas) {
        if (circle) {
            canvas.drawRect(drawBounds, backgroundPaint)
            val radius = min(destRect.width(), destRect.height()) / 2f
            canvas.drawCircle(drawBounds.width() / 2f, drawBounds.height() / 2f, radius, bitmapPaint)
        } else {
            canvas.drawRect(drawBounds, bitmapPaint)
        }
    }

    override fun setAlpha(alpha: Int) {
        // Unused
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Unused
    }

    override fun getOpacity(): Int = PixelFormat.OPAQUE

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        val boundsRect = getBounds()

        drawBounds.set(boundsRect)

        // target width after applying the scale
        val targetWidth = floor(drawBounds.width() * scale).toInt()

        // make sure the target scaled size does not exceed the original
        // image size by 10%
        val adjustedWidth = min(targetWidth, floor(bitmapRect.width() * 1.1f).toInt())
        val adjustedHeight = min(drawBounds.height(), floor(bitmapRect.height() * 1.1f).toInt())

        val deltaLeft = (drawBounds.width() - adjustedWidth) / 2f
        val deltaTop = (drawBounds.height() - adjustedHeight) / 2f

        destRect.left = deltaLeft
        destRect.top = deltaTop
        destRect.right = drawBounds.width() - deltaLeft
        destRect.bottom = drawBounds.height() - deltaTop

        shaderMatrix.setRectToRect(bitmapRect, destRect, Matrix.ScaleToFit.CENTER)

        shader.setLocalMatrix(shaderMatrix)
    }
}
