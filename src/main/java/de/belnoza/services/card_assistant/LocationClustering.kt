/*
 * Turns raw location samples into weighted places and keeps only places backed by enough evidence.
 * Each sample first gets a weight from its accuracy and delay. The samples are then merged
 * greedily, in list order, into places within 75 m of each other. Finally, places whose summed
 * weight stays below MIN_VALUE are dropped.
 */
package de.belnoza.services.card_assistant

import de.belnoza.data.dtos.Location
import de.belnoza.services.location.helper.LocationHelper
import kotlin.math.max
import kotlin.math.min

object LocationClustering {
    private const val CLUSTERING_MAX_DISTANCE_METERS = 75
    private const val ACCURACY_FALLBACK_METERS = 1000.0
    private const val DELAY_FALLBACK_SECONDS = 3600
    private const val MIN_VALUE = 5.0

    /**
     * Clusters the given [locations] into places, weighting each location by its accuracy and delay,
     * and keeps only places whose summed value reaches [MIN_VALUE].
     */
    fun cluster(locations: List<Location>): List<Place> {
        return locations.map {
            val accuracy = it.accuracy?.toDouble() ?: ACCURACY_FALLBACK_METERS
            // fall back when no delay is known
            val delay = it.delay?.toLong()?.toDouble() ?: DELAY_FALLBACK_SECONDS.toDouble()

            val magicValue = 50
            // The weight is clamped to 0.1..2.5. For example, delay 10 and accuracy 10 give 50/20
            // = 2.5, while both fallbacks give 50/4600, which is about 0.011 and becomes 0.1.
            // Because one sample can weigh at most 2.5, a place needs at least two samples to
            // reach MIN_VALUE 5.0.
            val value = max(0.1, min(2.5, magicValue / (delay + accuracy)))
            Place(it.lat.toDouble(), it.lng.toDouble(), value)

        }.fold(listOf()) { acc: List<Place>, place: Place ->
            val nearLocation = acc.firstOrNull {
                // Only the first existing place within range absorbs the sample, so the result
                // depends on input order.
                LocationHelper.distanceBetween(it.latitude, it.longitude, place.latitude, place.longitude) < CLUSTERING_MAX_DISTANCE_METERS
            }
            if (nearLocation != null) {
                // The merged place is moved to the end of the list.
                acc - nearLocation + mergedWith(nearLocation, place)
            } else {
                acc + place
            }

        }.filter {
            // Weights are summed across merges.
            it.value >= MIN_VALUE
        }
    }

    /**
     * The centre is a weight-averaged position, and the new weight is the sum of both weights.
     */
    private fun mergedWith(first: Place, second: Place): Place {
        return Place(
            (first.latitude * first.value + second.latitude * second.value) / (first.value + second.value),
            (first.longitude * first.value + second.longitude * second.value) / (first.value + second.value),
            (first.value + second.value)
        )
    }

    data class Place(val latitude: Double, val longitude: Double, val value: Double)
}
