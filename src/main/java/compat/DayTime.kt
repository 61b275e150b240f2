package compat

import java.util.Calendar

/**
 * Engagement notifications are shown only during the day, from 08:00 to 20:59.
 */
fun isDuringDay(): Boolean = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) in 8..20

/**
 * Milliseconds until the next 08:00: today's before 08:00, tomorrow's from 21:00 on.
 */
fun millisToNextDay(): Long {
    val now = Calendar.getInstance()
    val next = Calendar.getInstance()
    if (next.get(Calendar.HOUR_OF_DAY) > 20) {
        next.add(Calendar.DAY_OF_MONTH, 1)
    }
    next.set(Calendar.HOUR_OF_DAY, 8)
    next.set(Calendar.MINUTE, 0)
    next.set(Calendar.SECOND, 0)
    next.set(Calendar.MILLISECOND, 0)
    return next.timeInMillis - now.timeInMillis
}
