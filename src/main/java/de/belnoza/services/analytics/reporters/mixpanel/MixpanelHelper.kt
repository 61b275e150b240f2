/*
 * Formats times as UTC date-time strings with whole seconds and no offset suffix.
 */
package de.belnoza.services.analytics.reporters.mixpanel

import java.time.temporal.ChronoUnit
import java.time.format.DateTimeFormatter
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset

/**
 * Converts to UTC first, then drops fractions of a second, so the output has the form
 * yyyy-MM-ddTHH:mm:ss.
 */
fun OffsetDateTime.toMixpanelDate(): String =
        this.withOffsetSameInstant(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)

/**
 * The epoch milliseconds are read as UTC.
 */
fun toMixpanelDateTimeString(millis: Long): String =
        Instant.ofEpochMilli(millis).atOffset(ZoneOffset.UTC).toMixpanelDate()
