package app.availability

import app.extensions.parseStoredTime
import app.offer.model.Offer
import java.time.OffsetDateTime

/**
 * Keeps the offers visible at [now]. Both bounds are strict; a missing bound does not limit the
 * visibility on that side.
 */
fun <T : Offer> List<T>.filterAvailable(now: OffsetDateTime): List<T> =
    filter { offer ->
        val from = offer.visibility.from?.parseStoredTime()
        val until = offer.visibility.until?.parseStoredTime()
        (from == null || now.isAfter(from)) && (until == null || now.isBefore(until))
    }
