/*
 * Turns a coupon's start and end timestamps into a display string by comparing them with the
 * current moment. validityText first picks a string resource: expired, not yet started, or by the
 * number of days left. A second when then supplies the format arguments that resource needs.
 */
package app.asset

import android.content.Context
import app.util4.formatLocalDate
import app.util4.parseTimestamp
import app.model.DateTime
import de.belnoza.belnoza.R
import java.time.OffsetDateTime

object CouponValidityText {

    fun validityText(fromDateTime: DateTime, untilDateTime: DateTime, context: Context): String {
        val now = OffsetDateTime.now()
        val parsedValidFrom = parseTimestamp(fromDateTime)
        // The end is shifted to the local offset so that toLocalDate below gives the calendar day
        // as seen here, not in the stored offset.
        val parsedValidUntil = parseTimestamp(untilDateTime).withOffsetSameInstant(now.offset)
        // Counts calendar days rather than 24-hour spans: ending at 00:30 tomorrow while now is
        // 23:00 gives 1.
        val daysUntilEnd = parsedValidUntil.toLocalDate().toEpochDay() - now.toLocalDate().toEpochDay()

        // Order matters: once the end has not passed, daysUntilEnd is at least 0, so the day
        // checks only see remaining time.
        val validityStatus = when {
            now.isAfter(parsedValidUntil) -> {
                R.string.coupon_not_valid
            }
            now.isBefore(parsedValidFrom) -> {
                R.string.coupon_valid_from_to
            }
            daysUntilEnd == 0L -> {
                R.string.coupon_valid_one_day
            }
            daysUntilEnd == 1L -> {
                R.string.coupon_valid_until_tomorrow
            }
            daysUntilEnd in 2..7 -> {
                R.string.coupon_valid_multiple_days
            }
            else -> {
                R.string.coupon_valid_to
            }
        }
        // The one-day and tomorrow strings take no arguments and reach the plain lookup in else.
        return when (validityStatus) {
            R.string.coupon_not_valid -> {
                context.getString(validityStatus)
            }
            R.string.coupon_valid_from_to -> {
                context.getString(validityStatus, formatLocalDate(parsedValidFrom), formatLocalDate(parsedValidUntil))
            }
            R.string.coupon_valid_multiple_days -> {
                context.getString(validityStatus, daysUntilEnd)
            }
            R.string.coupon_valid_to -> {
                context.getString(validityStatus, formatLocalDate(parsedValidUntil))
            }
            else -> {
                context.getString(validityStatus)
            }
        }
    }
}
