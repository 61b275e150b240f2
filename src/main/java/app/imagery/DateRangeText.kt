/*
 * Builds the user-facing validity text for a time window, choosing among expired, not yet valid,
 * valid today, tomorrow, within a week, or valid until a date.
 */
package app.imagery

import android.content.Context
import app.R
import app.extensions.formatLocalDate
import app.extensions.parseStoredTime
import app.model.DateTime
import java.time.OffsetDateTime

object DateRangeText {
    fun formatDateRange(fromDateTime: DateTime, untilDateTime: DateTime, context: Context): String {
       val now = OffsetDateTime.now()
        val fromOffsetDateTime = fromDateTime.parseStoredTime()
        // The end is moved to the device's current offset so its calendar date matches the local
        // date of now.
        val untilOffsetDateTime = untilDateTime.parseStoredTime().withOffsetSameInstant(now.offset)
        // Whole calendar days from today to the end date; it is never negative past the expiry
        // check, since now is not after the end. Example: now today 15:00, end tomorrow 10:00
        // gives 1.
        val todayTillValidityEndDays = untilOffsetDateTime.toLocalDate().toEpochDay() -
                now.toLocalDate().toEpochDay()
        return when {
            now.isAfter(untilOffsetDateTime) -> // Expired
                context.getString(R.string.share_receipt_state_expired_title)
            // The start instant's offset does not matter here, because isBefore compares instants.
            now.isBefore(fromOffsetDateTime) -> // Not valid until
                context.getString(
                    R.string.share_receipt_state_outside_validity_range_formatted,
                    formatLocalDate(fromOffsetDateTime),
                    formatLocalDate(untilOffsetDateTime)
                )
            todayTillValidityEndDays == 0L ->
                context.getString(R.string.share_receipt_state_valid_until_end_of_day)
            todayTillValidityEndDays == 1L ->
                context.getString(R.string.share_receipt_state_valid_until_tomorrow)
            // Eight or more days fall through to the formatted end-date text.
            todayTillValidityEndDays in 2..7 -> // Valid until
                context.getString(
                    R.string.share_receipt_state_valid_for_next_days,
                    todayTillValidityEndDays
                )
            else ->
                context.getString(
                    R.string.share_receipt_state_valid_until_formatted,
                    formatLocalDate(untilOffsetDateTime)
                )
        }
    }

}
