/*
 * Pairs a fence's tag and id; unlike Fence, the tag here cannot be null.
 */
package app.geofence

internal data class FenceIdentity(
    private val tag: String,
    private val id: String
) {
    fun getId() = id

    fun getTag() = tag

}
