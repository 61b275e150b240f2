package corner

import ui.geometry.packedHeight
import ui.units.Density

/**
 * Percentage-based corner size which implies a dependency from the size of the shape.
 *
 * Percentage bases corner sizes, allow to adjust proportionally with the shape's size, is the shape
 * is larger the corner is larger respecting the percentage defined for it.
 *
 * @param percent percentage from 0 to 100 in float.
 */
internal class PercentCornerSize(internal val percent: Float) : CornerSize {

    /**
     * Both ends are allowed: 0 gives square corners and 100 gives the full height.
     */
    init {
        if (percent < 0f || percent > 100f) {
            throw IllegalArgumentException("The percent should be in the range of [0, 100]")
        }
    }
    /**
     * Only the packed height is used. For example, 25% of a height of 40 gives 10 pixels.
     */
    override fun computePixels(shapeSize: Long, density: Density): Float =
        percent / 100f * shapeSize.packedHeight()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PercentCornerSize) return false
        // compareTo treats -0f and 0f as different, as Float hashCode does. This keeps equals
        // consistent with hashCode.
        if (percent.compareTo(other.percent) != 0) return false
        return true
    }

    override fun hashCode(): Int {
        return percent.hashCode()
    }

    override fun toString(): String {
        return "CornerSize(size = $percent%)"
    }
}
