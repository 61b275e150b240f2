/*
 * Runs a background job that loads offer details for a list of offer IDs. scheduleFetchOf stores
 * the IDs of the given offers as a string array in the job extras, under a key shared with
 * onRunJob, and builds a request under JOB_TAG. When the job runs, onRunJob reads that array back,
 * passes each ID to offerManager.getOfferDetailsById through a Feed, and blocks until the
 * collected list is done. Success or any exception is logged, and the job reports SUCCESS or
 * FAILURE to match.
 */
package de.belnoza.services.offers

import com.evernote.android.job.Job
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobRequest
import de.belnoza.communication.dto.offers.Offer
import unnamed.DiagnosticLog
import unnamed.Feed
import unnamed.JobExtras
import java.util.concurrent.TimeUnit

class EagerOfferDetailDownloaderJob(private val offerManager: OfferManager) : Job() {

    /**
     * Only completion counts here: the collected list from blockingGet is ignored, and any
     * exception thrown while fetching becomes FAILURE.
     */
    override fun onRunJob(params: Params): Job.Result {
        val offerIds = params.d().getStringArray(EXTRA_KEY_OFFER_IDS)

        DiagnosticLog.log("$LOG_TAG: refreshing ${offerIds.size} offers")

        return try {
            Feed.of(*offerIds).flatMapLookup {
                offerManager.getOfferDetailsById(it)
            }.toList().blockingGet()

            DiagnosticLog.log("$LOG_TAG: refreshed all offers successfully")
            Job.Result.SUCCESS
        } catch (ex: Exception) {
            DiagnosticLog.log(ex, "$LOG_TAG: failed")
            Job.Result.FAILURE
        }
    }

    companion object {
        private const val LOG_TAG = "EagerOfferDetailDownloaderJob"
        const val JOB_TAG = "eager_offer_detail_downloader_job"
        private const val EXTRA_KEY_OFFER_IDS = "offer_ids"

        /**
         * Each offer contributes just its id, and the array is written under EXTRA_KEY_OFFER_IDS,
         * the same key onRunJob reads.
         */
        fun scheduleFetchOf(offerHeaders: List<Offer>) {
            JobManager.a().c(JOB_TAG)

            val extras = JobExtras().apply {
                putStringArray(EXTRA_KEY_OFFER_IDS, offerHeaders.map { it.id }.toTypedArray())
            }

            // The two durations passed to the builder are 5,000 and 600,000 milliseconds.
            JobRequest.Builder(JOB_TAG)
                    .a(TimeUnit.SECONDS.toMillis(5), TimeUnit.MINUTES.toMillis(10))
                    .a(JobRequest.NetworkType.UNMETERED)
                    .a(true)
                    .b(extras)
                    .b().a(object : JobRequest.JobScheduledCallback {
                        // A scheduling error is only logged here, not rethrown.
                        override fun onJobScheduled(jobId: Int, tag: String, exception: Exception?) {
                            if (exception != null) {
                                DiagnosticLog.log(exception, "$LOG_TAG: failed to schedule offer downloader")
                            }
                        }
                    })

            DiagnosticLog.log("$LOG_TAG: scheduling job for ${offerHeaders.size} offers")
        }
    }

}
