package corner

import ui.units.Density

/**
 * Defines a corner's size in the context of a provided size
 */
interface CornerSize {
    /**
     * Returns the corner size in pixels with the provided [shapeSize].
     *
     * @param shapeSize Size of the shape this calculation is calculated for.
     * @param density Current screen density to calculate the pixel size value.
     */
    fun computePixels(shapeSize: Long, density: Density): Float
}
