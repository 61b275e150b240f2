package app.util2

import kotlin.math.abs

/**
 * [Anchors] backed by a map from each anchor to its position.
 */
class MapDraggableAnchors<T>(
    private val anchors: Map<T, Float>
) : Anchors<T> {
    /**
     * The position in pixels of the provided [anchor], or [Float.NaN] if the anchor does not exist
     * in this state.
     */
    override fun positionOf(anchor: T): Float = anchors[anchor] ?: Float.NaN

    /**
     * Whether there is an anchor position associated with the [anchor].
     */
    override fun hasAnchor(anchor: T): Boolean = anchors.containsKey(anchor)

    /**
     * The smallest anchor, or [Float.NaN] if the anchor collection is empty.
     */
    override fun minPosition(): Float = anchors.values.minOrNull() ?: Float.NaN

    /**
     * The largest anchor, or [Float.NaN] if the anchor collection is empty.
     */
    override fun maxPosition(): Float = anchors.values.maxOrNull() ?: Float.NaN

    /**
     * @return The closest anchor to [position] in the direction of the drag; anchors on the other
     * side of [position] are ignored unless no other anchor is left.
     */
    override fun closestAnchor(position: Float, searchUpwards: Boolean): T? =
        anchors.minByOrNull { (_, anchor) ->
            val distance = if (searchUpwards) anchor - position else position - anchor
            // Anchors behind the position count as infinitely far. Example: with anchors 0, 100
            // and 200 and position 150 searching upwards, 200 is returned. If all anchors lie
            // behind, the first map entry wins, and an empty map gives null.
            if (distance < 0f) Float.POSITIVE_INFINITY else distance
        }?.key

    /**
     * @return The closest anchor to [position].
     */
    override fun closestAnchor(position: Float): T? =
        anchors.minByOrNull { abs(position - it.value) }?.key

    /**
     * The number of anchors.
     */
    override fun size(): Int = anchors.size

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapDraggableAnchors<*>) return false
        return anchors == other.anchors
    }

    /**
     * Built from the map's hash only, so maps that are equal under equals give equal hashes.
     */
    override fun hashCode(): Int = 31 * anchors.hashCode()

    override fun toString(): String = "MapDraggableAnchors($anchors)"
}
