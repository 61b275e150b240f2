package app.mapping

import app.model.Location2
import app.model.Timestamp
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import java.math.BigDecimal

/**
 * The device location as it is stored with a usage: delay is the location's age in seconds now,
 * the geohash has 10 characters.
 */
fun BelnozaLocation.toGpsLocation(): Location2 = Location2(
    accuracy = BigDecimal(accuracy.toString()),
    delay = BigDecimal(getDelaySeconds(System.currentTimeMillis())),
    geohash = toGeoHash(10),
    lat = BigDecimal(latitude),
    lng = BigDecimal(longitude),
    timestamp = Timestamp(time),
    unknownFields = emptyMap(),
)
