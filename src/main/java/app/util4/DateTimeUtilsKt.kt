/*
 * Converts between ISO timestamp strings, OffsetDateTime, epoch milliseconds and the model's
 * DateTime wrapper. Parsing expects the millisecond pattern with an offset, and formatting writes
 * UTC in that same pattern, so toTimestamp output parses back with parseTimestamp.
 */
package app.util4

import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import app.model.DateTime

// ISO date-time with milliseconds and offset
val isoMillisFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSX")
// ISO date-time with optional seconds and optional offset
val isoOptionalOffsetFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm[:ss][XXX][X]")
private val monthYearFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMyy")

fun parseOffsetDateTime(s: String): OffsetDateTime = OffsetDateTime.parse(s, isoMillisFormatter)

/**
 * Any parse failure, including null input, gives null; an offset in the text is accepted but not
 * kept in the local result.
 */
fun parseLocalDateTimeOrNull(s: String?): LocalDateTime? = try {
  LocalDateTime.parse(s, isoOptionalOffsetFormatter)
} catch (e: Exception) {
  null
}

fun formatUtc(time: OffsetDateTime): String = time.atZoneSameInstant(ZoneOffset.UTC).format(isoMillisFormatter)
/**
 * Shows only the date, in the device zone with the locale's medium style.
 */
fun formatLocalDate(time: OffsetDateTime): String = time
    .atZoneSameInstant(ZoneId.systemDefault())
    .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))

fun toEpochMillis(time: OffsetDateTime): Long = time.toInstant().toEpochMilli()
fun timestampToEpochMillis(timestamp: DateTime) = toEpochMillis(parseTimestamp(timestamp))
/**
 * The offset used is the device zone's offset at that instant.
 */
fun fromEpochMillis(epochMillis: Long): OffsetDateTime = Instant.ofEpochMilli(epochMillis).atZone(ZoneId.systemDefault()).toOffsetDateTime()


fun parseTimestamp(timestamp: DateTime): OffsetDateTime = parseOffsetDateTime(timestamp.value)
/**
 * Stores the UTC string with an empty map.
 */
fun toTimestamp(time: OffsetDateTime): DateTime = DateTime(formatUtc(time), emptyMap())
