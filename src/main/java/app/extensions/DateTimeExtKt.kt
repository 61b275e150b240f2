/*
 * Converts between OffsetDateTime, epoch milliseconds and the stored DateTime text, which
 * toStoredTime writes in UTC with millisecond precision, and formats times for display in the
 * device's zone.
 */
package app.extensions

import app.model.DateTime
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * With pattern letter X a zero offset prints as 'Z', so stored UTC values end in "Z" and parse
 * back with this same formatter.
 */
private val millisFormatter =
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSX")

/**
 * Seconds and offset are optional, and any offset read is dropped because the result is a
 * LocalDateTime.
 */
private val lenientFormatter =
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm[:ss][XXX][X]")

private val monthYearFormatter =
    DateTimeFormatter.ofPattern("MMyy")

fun String.parseDateTime(): OffsetDateTime =
    OffsetDateTime.parse(this, millisFormatter)

fun parseLocalDateTime(s: String): LocalDateTime? =
    try {
        LocalDateTime.parse(s, lenientFormatter)
    } catch (e: Exception) {
        // Any parse failure gives null instead of throwing.
        null
    }

fun formatUtc(time: OffsetDateTime): String =
    time.atZoneSameInstant(ZoneOffset.UTC).format(millisFormatter)

fun formatLocalDate(time: OffsetDateTime): String =
    time.atZoneSameInstant(ZoneId.systemDefault())
        .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))

fun DateTime.toEpochMillis(): Long =
    parseStoredTime().toEpochMillis()

fun OffsetDateTime.toEpochMillis(): Long =
    toInstant()
        .toEpochMilli()

/**
 * The offset comes from the system default zone at that instant, so the same millis can show a
 * different offset on another device.
 */
fun Long.fromEpochMillis(): OffsetDateTime =
    Instant.ofEpochMilli(this)
        .atZone(ZoneId.systemDefault())
        .toOffsetDateTime()

fun DateTime.parseStoredTime(): OffsetDateTime =
    value.parseDateTime()

fun toStoredTime(time: OffsetDateTime): DateTime =
    DateTime(
        value =
            formatUtc(time),
        unknownFields =
            emptyMap(),
    )
