package geofence

/**
 * Pairs a center and radius with a list of fences, compared and hashed by value.
 */
class RelevantFences(
    val center: Location,
    val radius: Int,
    val fences: List<Fence>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RelevantFences) return false

        if (center != other.center) return false
        if (radius != other.radius) return false
        // List equality depends on order and uses Fence.equals, so the same fences in a different
        // order make two instances unequal.
        if (fences != other.fences) return false

        return true
    }

    override fun hashCode(): Int {
        var result = center.hashCode()
        result = 31 * result + radius
        result = 31 * result + fences.hashCode()
        return result
    }

    override fun toString(): String {
        return "RelevantFences(center=$center, radius=$radius, fences=$fences)"
    }
}
