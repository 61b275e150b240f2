/*
 * A Glide bitmap transformation that pads a logo onto a square canvas filled with the color of its
 * top-left pixel. Its cache identity comes from a fixed digest string, class-based equality and a
 * constant hash, which Glide needs to stay in agreement.
 */
package app.offer.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.max

internal class SquareLogoTransformation : BitmapTransformation() {
    /**
     * These bytes are Glide's cache key for this transformation, so changing them invalidates the
     * cached results.
     */
    override fun updateDigest(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int,
    ): Bitmap {
        val xyRatio = toTransform.width.toFloat() / toTransform.height
        // Near-square images get double padding; a 100x100 image gives size 100 + 80 = 180 and
        // xOffset (180 - 100 - 40) / 2 + 20 = 40.
        val squareSizeFactor = if (xyRatio in 0.9..1.1) 2 else 1

        val offset = 20
        val targetSquareSize = max(toTransform.width, toTransform.height) + offset * 2 * squareSizeFactor
        // The corner pixel's color fills the padding so that it blends with the logo's edge.
        val origin = toTransform.getPixel(0, 0)

        val square = Bitmap.createBitmap(targetSquareSize, targetSquareSize, Bitmap.Config.ARGB_8888)

        val xOffset = (targetSquareSize - toTransform.width - offset * 2) / 2 + offset
        val yOffset = (targetSquareSize - toTransform.height - offset * 2) / 2 + offset

        Canvas(square).apply {
            drawColor(origin)
            drawBitmap(toTransform, xOffset.toFloat(), yOffset.toFloat(), null)
        }

        return square
    }

    override fun equals(other: Any?): Boolean =
        if (this === other) true else javaClass == other?.javaClass

    // All instances are equal, so they share one fixed hash.
    override fun hashCode(): Int = 1077071596

    companion object {
        private val idBytes =
            "de.belnoza.belnoza.library.common_ui.composable.SquareLogoTransformation"
                .toByteArray(Charsets.UTF_8)
    }
}
