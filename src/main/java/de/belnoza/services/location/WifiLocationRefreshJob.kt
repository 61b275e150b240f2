/*
 * Runs the daily wifi location refresh under the tag LocationServiceImpl schedules, waiting on the
 * result in the job and logging it.
 */
package de.belnoza.services.location

import com.evernote.android.job.DailyJob
import com.evernote.android.job.Job
import unnamed.bbc
import unnamed.bkg
import unnamed.cgk
import java.util.concurrent.TimeUnit

class WifiLocationRefreshJob(private val locationService: LocationService) : DailyJob() {

    companion object {
        const val JOB_TAG = "daily_wifi_location_refresh_job"
        private const val LOG_TAG = "WifiLocationRefreshJob"
    }


    override fun onRunDailyJob(params: Job.Params): DailyJob.DailyJobResult {
        cgk.b("$LOG_TAG: job started")
        return try {
            // The refresh is given 15 seconds, with bbc.b(false) supplied as the alternative
            // result.
            cgk.b("$LOG_TAG: refresh was successful: ${locationService.refreshWifiLocation()
                    .a(15, TimeUnit.SECONDS, bkg.a(), bbc.b(false)).b()}")
            DailyJob.DailyJobResult.SUCCESS
        } catch (e: Exception) {
            cgk.b(e, "$LOG_TAG: location refresh failed")
            // Failures are logged but still reported as SUCCESS, so the job library never treats a
            // day's run as failed.
            DailyJob.DailyJobResult.SUCCESS
        }
    }
}
