/*
 * A Glide bitmap transformation that centers a logo on a larger square canvas filled with the
 * color of the image's top-left pixel. Its cache identity is the fixed ID string, and equals and
 * hashCode treat all instances as one, so Glide can reuse cached results across instances.
 */
package app.logo2

import android.graphics.Bitmap
import android.graphics.Canvas
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.max

class SquareLogoTransformation : BitmapTransformation() {
    companion object {
        private const val ID = "de.belnoza.belnoza.library.common_ui.composable.SquareLogoTransformation"
        private val ID_BYTES = ID.toByteArray(Key.CHARSET)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    /**
     * outWidth and outHeight are ignored; the output size depends only on the source bitmap.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val ratio = toTransform.width / toTransform.height.toFloat()
        val base = max(toTransform.width, toTransform.height)
        val ratioNormalized = 0.9 <= ratio && ratio <= 1.1
        // Near-square images (ratio 0.9 to 1.1) get 80 px added to the longer side, others 40; for
        // example, 200×100 has ratio 2.0 and becomes 240 px square.
        val newSize = base + (if (ratioNormalized) 2 else 1) * 40
        val backgroundColor = toTransform.getPixel(0, 0)
        val newBitmap = Bitmap.createBitmap(newSize, newSize, Bitmap.Config.ARGB_8888)

        // This centers the image; for 200×100 in 240, top = (240-100-40)/2+20 = 70 and left =
        // (240-200-40)/2+20 = 20.
        val startTop = (newSize - toTransform.height - 2 * 20) / 2 + 20
        val startLeft = (newSize - toTransform.width - 2 * 20) / 2 + 20

        val canvas = Canvas(newBitmap)
        canvas.drawColor(backgroundColor)
        canvas.drawBitmap(toTransform, startLeft.toFloat(), startTop.toFloat(), null)
        return newBitmap
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other?.let { javaClass == it.javaClass } ?: false
    }

    override fun hashCode(): Int {
        return 1077071596
    }
}
