package de.belnoza.services.appindexing

import com.evernote.android.job.Job
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobRequest
import de.belnoza.util.DiagnosticLog
import java.util.concurrent.TimeUnit

class AppIndexingUpdateJob(private val appIndexService: AppIndexService) : Job() {

    override fun onRunJob(params: Params): Result {
        DiagnosticLog.info("$LOG_TAG: updating app index")
        // Blocks the job's thread until the update finishes. blockingAwait rethrows an update
        // error out of onRunJob instead of returning a failure result.
        appIndexService.updateAppIndex().blockingAwait()
        return Result.SUCCESS
    }

    companion object {

        private const val LOG_TAG = "AppIndexingUpdateService"
        const val JOB_TAG = "app_index_update_job"

        /**
         * schedule the job that updates the app index
         */
        fun schedule() {

            // cancel all jobs already scheduled with this tag
            JobManager.instance().cancelAllForTag(JOB_TAG)

            // Because of the cancel above, repeated calls leave a single pending request.
            JobRequest.Builder(JOB_TAG)
                    .setExecutionWindow(1,
                            TimeUnit.MINUTES.toMillis(10)) // the job can be executed right away
                    .build()                               // and at the latest after 10 minutes
                    .schedule()

        }
    }
}
