/*
 * Schedules a daily android-job request whose run window starts and ends at a random minute within
 * the hour.
 */
package de.belnoza.util

import com.evernote.android.job.DailyJob
import com.evernote.android.job.JobRequest

import java.util.concurrent.TimeUnit

fun JobRequest.Builder.scheduleMinuteRandomisedDailyJob() {
    //from 0 to 59 minutes
    val delayInMinutes : Long = Math.round(Math.random() * 59)

    //daily window ends at 23:xx
    val periodInMillis = TimeUnit.MINUTES.toMillis(delayInMinutes) + TimeUnit.HOURS.toMillis(23)

    // The window starts delayInMinutes after midnight and ends 23 hours later. With 17, it runs
    // from 00:17 to 23:17.
    DailyJob.schedule(this,
            TimeUnit.MINUTES.toMillis(delayInMinutes),
            periodInMillis)
}

fun JobRequest.Builder.scheduleMinuteRandomisedDailyJobAsync(errorHandler : (Exception) -> Unit) {
    //from 0 to 59 minutes
    val delayInMinutes : Long = Math.round(Math.random() * 59)

    //daily window ends at 23:xx
    val periodInMillis = TimeUnit.MINUTES.toMillis(delayInMinutes) + TimeUnit.HOURS.toMillis(23)

    // Same window, but scheduled asynchronously.
    DailyJob.scheduleAsync(this,
            TimeUnit.MINUTES.toMillis(delayInMinutes),
            periodInMillis) {jobRequestId, tag, error  ->
        error?.apply {
            errorHandler(this)
        }
    }
}
