package store.info

import de.belnoza.belnoza.library.communication.dto.store_info.Hours
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

/**
 * The closing time of a store for the current moment; moved out of the R8-merged
 * OpeningHoursHelper.kt, which holds other classes as well.
 */
object OpeningHoursHelper {
    // Ranges are [open, close] pairs of "HH:mm" strings; a range closing before it opens runs past midnight.
    fun findClosingTime(time: String, todaysHours: List<List<String>>?, yesterdaysHours: List<List<String>>?): String {
        // No hours for either day gives "" rather than null.
        if (todaysHours == null && yesterdaysHours == null) {
            return ""
        }
        // Zero-padded "HH:mm" strings sort like times, so string comparison works; bounds are
        // exclusive, e.g. "23:30" in ["22:00", "02:00"] gives "02:00", but exactly "22:00"
        // matches nothing.
        var closingTimeList = todaysHours?.firstOrNull { time > it[0] && (time < it[1] || it[0] > it[1]) }
        if (closingTimeList == null && yesterdaysHours != null) {
            // Only yesterday's ranges that cross midnight count, e.g. "01:00" with ["22:00",
            // "02:00"] gives "02:00".
            closingTimeList = yesterdaysHours.filter { it[0] > it[1] }.firstOrNull { time < it[1] }
        }

        // No matching range also gives "".
        return closingTimeList?.get(1) ?: ""

    }

    fun getCurrentClosingTime(hours: Hours): String? {
        val calendar: Calendar = GregorianCalendar()
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val min = calendar[Calendar.MINUTE]
        val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
        val locale: Locale = Locale.US
        // Zero-padding keeps "HH:mm" comparable as strings, e.g. 9:05 becomes "09:05".
        val endTime: String = String.format(locale, "%02d", hour) + ":" + String.format(locale, "%02d", min)
        // Each day is paired with the day before so ranges running past midnight still count;
        // Sunday pairs with Saturday.
        return when (dayOfWeek) {
            Calendar.SUNDAY -> findClosingTime(endTime, hours.sun, hours.sat)
            Calendar.MONDAY -> findClosingTime(endTime, hours.mon, hours.sun)
            Calendar.TUESDAY -> findClosingTime(endTime, hours.tue, hours.mon)
            Calendar.WEDNESDAY -> findClosingTime(endTime, hours.wed, hours.tue)
            Calendar.THURSDAY -> findClosingTime(endTime, hours.thu, hours.wed)
            Calendar.FRIDAY -> findClosingTime(endTime, hours.fri, hours.thu)
            Calendar.SATURDAY -> findClosingTime(endTime, hours.sat, hours.fri)
            else -> null
        }
    }
}
