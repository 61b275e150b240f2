/*
 * Describes one circular geofence by tag, id, center, radius and dwell time.
 */
package de.belnoza.geosabre.dtos

data class Fence(
        val tag: String,
        val id: String,
        val center: Location,
        val radius: Int,
        val dwellTimeMillis: Long
)
