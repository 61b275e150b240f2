package dateformat

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

object DateFormats {
    /** A card's expiry date as typed into the card form: month and year, two digits each. */
    val FUNDING_CARD_EXPIRY_DATE_TIME_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("MMyy")

    fun fromEpochMillis(millis: Long): LocalDate = Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate()
}
