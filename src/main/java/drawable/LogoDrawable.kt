package drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * Draws a provider logo into the drawable's bounds. A provider's own logo fills the bounds (cropped
 * around its centre); a custom card's logo is made by the user and is shown whole, fitted and
 * centred.
 */
class LogoDrawable(private val logo: Bitmap, private val isCustom: Boolean) : Drawable() {

    private val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
    private val target = RectF()

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        if (bounds.isEmpty || logo.width == 0 || logo.height == 0) return
        val scaleX = bounds.width().toFloat() / logo.width
        val scaleY = bounds.height().toFloat() / logo.height
        val scale = if (isCustom) minOf(scaleX, scaleY) else maxOf(scaleX, scaleY)
        val width = logo.width * scale
        val height = logo.height * scale
        target.set(
            bounds.exactCenterX() - width / 2,
            bounds.exactCenterY() - height / 2,
            bounds.exactCenterX() + width / 2,
            bounds.exactCenterY() + height / 2,
        )
        canvas.save()
        canvas.clipRect(bounds)
        canvas.drawBitmap(logo, null, target, paint)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = logo.width

    override fun getIntrinsicHeight(): Int = logo.height

    override fun onBoundsChange(bounds: Rect) {
        invalidateSelf()
    }
}
