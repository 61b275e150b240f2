/*
 * Draws a bitmap logo inside a circle with a thin outline in a resolved color. onBoundsChange must
 * run before draw. It sizes the circle and scales the logo so its diagonal fits within the inner
 * radius, then stores the mapping in the shader matrix that draw uses.
 */
package app.ui.logo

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
import color.ColorResolver
import kotlin.math.pow
import kotlin.math.sqrt

class CircleLogoDrawable(borderColor: Int, context: Context, logo: Bitmap) : Drawable() {

    private val bitmapRect = RectF(0F, 0F, logo.width.toFloat(), logo.height.toFloat())
    /**
     * Stroke width in raw pixels, not dp, unlike padding.
     */
    private val borderWidth = 1F
    private val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1F, context.resources.displayMetrics)

    private val drawRect = RectF()
    private val bitmapPaint = Paint()
    private val shaderMatrix = Matrix()
    private val shader = BitmapShader(logo, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    private val borderPaint = Paint()

    init {
        bitmapPaint.shader = shader
        bitmapPaint.isAntiAlias = true

        // borderColor is passed through ColorResolver.resolve before use.
        borderPaint.color = ColorResolver.resolve(context, borderColor)
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = borderWidth
        borderPaint.isAntiAlias = true
    }

    override fun draw(canvas: Canvas) {
        // The radius comes from the width only, so on non-square bounds the circle follows the
        // width. With CLAMP tiling, the area outside the scaled logo is filled with its edge
        // pixels.
        canvas.drawCircle(drawRect.centerX(), drawRect.centerY(), drawRect.width() / 2, bitmapPaint)
        canvas.drawCircle(drawRect.centerX(), drawRect.centerY(), drawRect.width() / 2, borderPaint)
    }

    override fun setAlpha(alpha: Int) {
        // Unused
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Unused
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        drawRect.set(getBounds())
        // Half the stroke falls outside the path, so insetting by half keeps the outline within
        // the bounds.
        drawRect.inset(borderWidth / 2, borderWidth / 2)

        val radius : Float = (drawRect.width() / 2 - padding - borderWidth)

        // Get the scale factor to be used
        // The scale pattern used is to calculate the diagonal of the rect, and
        // calculate the scale comparing the radius with the radius of the rect's diagonal
        val diagonal = sqrt(
            bitmapRect.width().toDouble().pow(2.0) +
                bitmapRect.height().toDouble().pow(2.0)
        )
            .toFloat()

        // Half the diagonal is the radius of the circle through the bitmap's corners, so matching
        // it to radius keeps all four corners inside the border. Example: 100x100 bounds at 2x
        // density give radius 49.5 - 2 - 1 = 46.5. A 60x80 logo has diagonal 100, nectar 50 and
        // iconScale 0.93, so it is drawn at 55.8x74.4, centered.
        val nectar = diagonal / 2

        // Resize the icon to fit in the circle
        val iconScale = radius / nectar

        val destRect = RectF(
            drawRect.centerX() - bitmapRect.width() * iconScale / 2,
            drawRect.centerY() - bitmapRect.height() * iconScale / 2,
            drawRect.centerX() + bitmapRect.width() * iconScale / 2,
            drawRect.centerY() + bitmapRect.height() * iconScale / 2
        )

        shaderMatrix.setRectToRect(bitmapRect, destRect, Matrix.ScaleToFit.CENTER)
        shader.setLocalMatrix(shaderMatrix)
    }
}
