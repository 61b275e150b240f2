/*
 * Pairs a Calendar and the DateFormatSymbols for one locale. It also shares a fixed list of the
 * seven Calendar weekday constants in Sunday-first order.
 */
package app.store.nearby

import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

class CalendarLocale constructor(locale: Locale) {

    val calendar: Calendar = Calendar.getInstance(locale)

    val dateFormatSymbols: DateFormatSymbols = DateFormatSymbols(locale)

    companion object {

        // sunday is first day of week
        val weekDays: List<Int> = listOf(
                Calendar.SUNDAY,
                Calendar.MONDAY,
                Calendar.TUESDAY,
                Calendar.WEDNESDAY,
                Calendar.THURSDAY,
                Calendar.FRIDAY,
                Calendar.SATURDAY)
    }

}
