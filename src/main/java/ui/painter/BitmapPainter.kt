/*
 * Draws a rectangle cut from an image, given by a source offset and size, stretched to the size
 * the draw scope reports. Alpha and color filter are kept in fields and passed straight to
 * drawImage, so the base painter need not use an offscreen layer. The intrinsic size is the source
 * rectangle, checked once at construction.
 */
package ui.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt

/**
 * Painting style that displays a single [ImageBitmap] stretched to fill the available space
 */
class BitmapPainter(
    private val image: ImageBitmap,
    private val srcOffset: IntOffset = IntOffset.Zero,
    private val srcSize: IntSize = IntSize(image.width, image.height),
) : Painter() {

    private var alpha: Float = 1.0f
    private var colorFilter2: ColorFilter? = null
    /**
     * Never reassigned in this class, so it stays Low, yet it takes part in equality and hashing.
     */
    private var filterQuality: FilterQuality = FilterQuality.Low

    private val intrinsicIntSize: IntSize

    init {
        // The offset must be non-negative and the size must fit within the image, e.g. a 100x50
        // image accepts srcSize 100x50 but rejects 101x50 with IllegalArgumentException.
        require(
            srcOffset.x >= 0 && srcOffset.y >= 0 &&
                srcSize.width >= 0 && srcSize.height >= 0 &&
                srcSize.width <= image.width && srcSize.height <= image.height
        )
        intrinsicIntSize = srcSize
    }

    override fun setAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        // Returning true tells Painter.draw that alpha is applied here, so no layer paint is
        // needed for it.
        return true
    }

    override fun setColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter2 = colorFilter
        return true
    }

    override val intrinsicSize: Size
        get() = Size(intrinsicIntSize.width.toFloat(), intrinsicIntSize.height.toFloat())

    override fun DrawScope.onDraw() {
        // The scope's float size is rounded, e.g. 99.6x40.4 becomes a 100x40 destination that the
        // source rectangle is stretched to fill.
        drawImage(
            image = image,
            srcOffset = srcOffset,
            srcSize = srcSize,
            dstSize = IntSize(size.width.roundToInt(), size.height.roundToInt()),
            alpha = alpha,
            colorFilter = colorFilter2,
            filterQuality = filterQuality
        )
    }

    /**
     * Alpha and color filter are left out, so painters that differ only in those compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false

        if (image != other.image) return false
        if (srcOffset != other.srcOffset) return false
        if (srcSize != other.srcSize) return false
        if (filterQuality != other.filterQuality) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal painters hash alike.
     */
    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }

    override fun toString(): String {
        return "BitmapPainter(" +
            "image=$image, " +
            "srcOffset=$srcOffset, " +
            "srcSize=$srcSize, " +
            "filterQuality=${
                when (filterQuality) {
                    FilterQuality.None -> "None"
                    FilterQuality.Low -> "Low"
                    FilterQuality.Medium -> "Medium"
                    FilterQuality.High -> "High"
                    else -> "Unknown"
                }
            }" +
            ")"
    }
}
