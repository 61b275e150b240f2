/*
 * Models a geofence as a tag and id plus a center, radius and dwell time, with value equality over
 * all five fields.
 */
package geofence

class Fence(
    val tag: String,
    val id: String,
    val center: Location,
    val radius: Int,
    val dwellTimeMillis: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Fence) return false

        if (tag != other.tag) return false
        if (id != other.id) return false
        if (center != other.center) return false
        if (radius != other.radius) return false
        return dwellTimeMillis == other.dwellTimeMillis
    }

    /**
     * Combines the five field hashes with the usual 31 multiplier, so fences that are equal under
     * equals also share a hash, as hashed collections require.
     */
    override fun hashCode(): Int {
        var result = tag.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + center.hashCode()
        result = 31 * result + radius
        result = 31 * result + dwellTimeMillis.hashCode()
        return result
    }

    override fun toString(): String {
        return "Fence(tag=$tag, id=$id, center=$center, radius=$radius, dwellTimeMillis=$dwellTimeMillis)"
    }

}
