/*
 * Gives a corner a fixed size in dp. Screen density alone turns it into pixels, whatever the
 * shape's size, and two instances are equal when their dp sizes are equal.
 */
package corner

import ui.units.Density
import ui.units.Dp

/**
 * Absolute dp-based corner size.
 *
 * @param size absolute corner dp size.
 */
internal class DpCornerSize(internal val size: Dp) : CornerSize {
    /**
     * shapeSize is ignored here, so a 100 px and a 1000 px shape get the same corner radius.
     */
    override fun computePixels(shapeSize: Long, density: Density): Float = with(density) {
        size.toPx()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DpCornerSize) return false
        return this.size == other.size
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }

    override fun toString(): String {
        return "CornerSize(size = ${size.value}.dp)"
    }
}
