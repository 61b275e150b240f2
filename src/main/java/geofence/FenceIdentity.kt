/*
 * Holds a fence's tag and id; equality and hash use only those two strings, unlike Fence, which
 * also compares geometry and dwell time.
 */
package geofence

class FenceIdentity(
    val tag: String,
    val id: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FenceIdentity) return false

        if (tag != other.tag) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tag.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "FenceIdentity(tag=$tag, id=$id)"
    }
}
