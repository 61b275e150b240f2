/*
 * Formats a distance in meters for display. Country codes US, LR and MM get imperial units, and
 * every other code gets metric. getLocaleCountryCode takes the code from the first locale in the
 * context's configuration. For example, 1500 m gives "1.5 km" in metric, and in imperial 1500 /
 * 0.9144 ≈ 1640.4 gives "1640 yd".
 */
package de.belnoza.util

import android.content.Context
import androidx.core.os.ConfigurationCompat

fun formatToLocaleCountryDistanceUnits(meters: Float, countryCode: String): String =
    when (countryCode) {
        UNITED_STATES, LIBERIA, MYANMAR -> formatDataInToImperialSystem(meters)
        else -> formatDataInToUniversalSystem(meters)
    }

private fun formatDataInToUniversalSystem(meters: Float): String =
    if (meters >= METERS_TO_KILOMETERS) formattedToKilometers(meters)
    else formattedToMeters(meters)

private fun formatDataInToImperialSystem(meters: Float): String =
    if (meters >= METERS_TO_MILES) formattedToMiles(meters)
    else formattedToYards(meters)

/**
 * String.format uses the default locale, so the decimal separator may be a comma.
 */
private fun formattedToKilometers(meters: Float): String = "${String.format("%.1f", meters.div(METERS_TO_KILOMETERS))} km"

private fun formattedToMiles(meters: Float): String = "${String.format("%.1f", meters.div(METERS_TO_MILES))} mi"

/**
 * Rounding happens after the threshold check, so 999.6 m shows as "1000 m" rather than "1.0 km".
 */
private fun formattedToMeters(meters: Float): String = "${Math.round(meters)} m"

private fun formattedToYards(meters: Float): String = "${Math.round(meters.div(METERS_TO_YARDS))} yd"

fun getLocaleCountryCode(context: Context): String {
    val config = context.resources.configuration
    // The !! throws if the configuration holds no locale.
    val locale = ConfigurationCompat.getLocales(config).get(0)!!
    return locale.country
}

private const val METERS_TO_KILOMETERS = 1000f
private const val METERS_TO_MILES = 1609.344f
private const val METERS_TO_YARDS = 0.9144f
private const val UNITED_STATES = "US"
private const val LIBERIA = "LR"
private const val MYANMAR = "MM"
