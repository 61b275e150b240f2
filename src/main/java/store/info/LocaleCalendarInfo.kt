/*
 * Builds a Calendar and DateFormatSymbols for the given locale when constructed, and shares one
 * list of the seven Calendar day constants, Sunday through Saturday.
 */
package store.info

import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

class LocaleCalendarInfo(locale: Locale) {
    val calendar: Calendar = Calendar.getInstance(locale)
    val dateFormatSymbols = DateFormatSymbols(locale)

    companion object {
        val DAYS_OF_WEEK = listOf(
            Calendar.SUNDAY,
            Calendar.MONDAY,
            Calendar.TUESDAY,
            Calendar.WEDNESDAY,
            Calendar.THURSDAY,
            Calendar.FRIDAY,
            Calendar.SATURDAY,
        )
    }
}
