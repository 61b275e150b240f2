/*
 * Converts between the sync DateTime string and java.util.Date with one ISO-8601 UTC pattern
 * including milliseconds, so parsing and formatting round-trip.
 */
package de.belnoza.common.extensions

import de.belnoza.data.dtos.DateTime
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * SimpleDateFormat is not thread-safe, so each thread gets its own instance; the UTC zone makes
 * the literal 'Z' correct.
 */
private val isoDateFormat = object : ThreadLocal<DateFormat>() {
    override fun initialValue() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
}

@Throws(ParseException::class)
fun DateTime.toMillis(): Long {
    return toDate().time
}

@Throws(ParseException::class)
fun DateTime.toDate(): Date {
    return isoDateFormat.get().parse(value)
}

fun Date.toSyncDateTimeDto(): DateTime = DateTime(isoDateFormat.get().format(this))
