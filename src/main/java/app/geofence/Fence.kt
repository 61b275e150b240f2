/*
 * Describes one geofence: an optional tag, an id, a center, a radius and a dwell time.
 */
package app.geofence

internal data class Fence(
    private val tag: String?,
    private val id: String,
    val center: Location,
    val radius: Int,
    val dwellTimeMillis: Long) {

    fun getId() = id

    fun getTag() = tag

}
