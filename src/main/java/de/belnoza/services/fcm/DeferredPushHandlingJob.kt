/*
 * Handles an FCM push message later, inside a job, using the raw JSON kept in the job extras.
 * schedule stores the JSON and queues the job; onRunJob reads it back, parses it with Gson and
 * passes it to the push message handler, waiting for the handler's first result.
 */
package de.belnoza.services.fcm

import com.evernote.android.job.Job
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobRequest
import com.evernote.android.job.util.support.PersistableBundleCompat
import com.google.gson.Gson

import de.belnoza.config.Config
import de.belnoza.services.fcm.dtos.PushMessage

import java.util.concurrent.TimeUnit

import unnamed.DiagnosticLog

class DeferredPushHandlingJob(
    private val pushMessageHandler: PushMessageHandler,
    private val gson: Gson
) : Job() {

    override fun onRunJob(params: Params): Result {
        // A missing or blank payload returns FAILURE without the handler being called.
        val jsonStr: String? = params.extras.getString(EXTRA_KEY_MESSAGE_JSON, null)
        if (jsonStr.isNullOrBlank()) {
            DiagnosticLog.error(IllegalArgumentException("Empty Push Message"), "${LOG_TAG}: got push - but message was empty")
            return Result.FAILURE
        }
        DiagnosticLog.info("${LOG_TAG}: got push: $jsonStr")

        val message = parsePushMessage(jsonStr)
        if (message == null) {
            DiagnosticLog.error(IllegalArgumentException("Unparseable Push Message"), "${LOG_TAG}: got push: but message couldn't be parsed")
            return Result.FAILURE
        }

        // the job always reports success, whatever the handler does
        try {
            // Blocks the job thread until the handler emits its first value.
            val result = pushMessageHandler.handlePushMessage(message).blockingFirst()
            DiagnosticLog.info("${LOG_TAG}: done: $result")
        } catch (e: Exception) {
            DiagnosticLog.error(e, "${LOG_TAG}: crashed with: ${e.message}")
        } finally {
            // Because this return sits in finally, the result is SUCCESS on every path that
            // reaches the try, and anything thrown that the catch did not take is discarded.
            return Result.SUCCESS
        }
    }

    /**
     * Returns null both when Gson throws on malformed JSON and when the text is the JSON literal
     * null, so the caller treats both cases alike.
     */
    private fun parsePushMessage(jsonStr: String): PushMessage? {
        return try {
            gson.fromJson(jsonStr, PushMessage::class.java)
        } catch (e: Exception) {
            DiagnosticLog.error(e, "${LOG_TAG}: parsing of push message failed")
            null
        }

    }

    companion object {

        private const val LOG_TAG = "DeferredPushHandlingJob"

        // extras keys
        private const val EXTRA_KEY_MESSAGE_JSON = "raw_message_json"

        const val JOB_TAG = "deferred_push_handler"

        /**
         * setUpdateCurrent replaces a pending job with this tag, so only the newest unhandled
         * message waits; the job runs with a connected network between one second and the
         * configured delay.
         */
        fun schedule(rawMessageJson: String) {
            val extras = PersistableBundleCompat()
            extras.putString(EXTRA_KEY_MESSAGE_JSON, rawMessageJson)

            try {
                JobRequest.Builder(JOB_TAG)
                        .setExtras(extras)
                        .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                        .setUpdateCurrent(true)
                        .setExecutionWindow(
                                TimeUnit.SECONDS.toMillis(1),
                                Config.PUSH_NOTIFICATION_DELAY_MILLIS
                        )
                        .build()
                        .schedule()
            } catch (e: IllegalStateException) {
                // On IllegalStateException, all jobs with this tag are cancelled and this message
                // is not queued again.
                val cancelledJobs = JobManager.instance().cancelAllForTag(JOB_TAG)
                DiagnosticLog.warn("$LOG_TAG: canceled $cancelledJobs push jobs because of 100 jobs limit")
                DiagnosticLog.error(e, "$LOG_TAG: scheduling failed. cleared all push jobs")
            }

        }
    }

}
