package app.graphics3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * A singleton utility class for handling generic bitmap operations
 */
object BitmapUtils {

    /**
     * Converts the drawable to a bitmap of its intrinsic size.
     */
    fun toBitmap(drawable: Drawable): Bitmap {
        // Drawables without an intrinsic size report -1; a drawn bitmap is at least 1x1, since
        // creating one with a non-positive size throws.
        val width = drawable.intrinsicWidth
        val height = drawable.intrinsicHeight
        val bitmap = if (drawable is BitmapDrawable) {
            if (drawable.bitmap == null) {
                throw IllegalArgumentException("bitmap is null")
            }
            // Sizes differ when the drawable scales its bitmap, e.g. a 100px bitmap shown at
            // 150px; otherwise the drawable's own bitmap instance is returned, not a copy.
            if (width != drawable.bitmap.width || height != drawable.bitmap.height) {
                Bitmap.createScaledBitmap(
                    drawable.bitmap,
                    width,
                    height,
                    true
                )
            } else drawable.bitmap
        } else {
            // first save the old bounds to keep drawable unchanged
            val oldLeft = drawable.bounds.left
            val oldTop = drawable.bounds.top
            val oldRight = drawable.bounds.right
            val oldBottom = drawable.bounds.bottom
            val newBitmap = Bitmap.createBitmap(
                width.coerceAtLeast(1),
                height.coerceAtLeast(1),
                Bitmap.Config.ARGB_8888
            )
            // Drawing at the origin with the bitmap's size fills the new bitmap exactly.
            drawable.setBounds(0, 0, newBitmap.width, newBitmap.height)
            drawable.draw(Canvas(newBitmap))
            // reset to old bounds to keep the drawable unchanged
            drawable.setBounds(oldLeft, oldTop, oldRight, oldBottom)
            newBitmap
        }
        return bitmap
    }
}
