/*
 * Groups a list of fences with a center and a radius.
 */
package app.geofence

internal data class RelevantFences(
    val radius : Int,
    val center : Location,
    val fences : List<Fence> ) {

    /**
     * Combines center, then radius, then fences with a factor of 31, using the same fields the
     * data-class equals compares.
     */
    override fun hashCode(): Int =
        (center.hashCode() * 31 + radius) * 31 + fences.hashCode()

    override fun toString(): String =
        "RelevantFences(center=$center, radius=$radius, fences=$fences)"
}
