/*
 * Handles a push payload later, in the background, through WorkManager. WorkScheduler enqueues a
 * one-time request that carries the raw JSON under "raw_message_json", waits for a network
 * connection and starts after a random delay. When the work runs, createWork reads that JSON back
 * and parses it into a PushMessage with Gson. It can first wait for a sync round trip, then hands
 * the message to PushMessageRouter. Empty or unparseable input ends in Result.failure, and every
 * path that reaches the final mapping ends in Result.success.
 */
package de.belnoza.belnoza.library.services.push.legacy

import android.content.Context
import android.os.Build
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import androidx.work.workDataOf
import androidx.annotation.Keep
import com.google.gson.Gson
import app.config.AppConstants
import de.belnoza.belnoza.library.services.push.legacy.dtos.PushMessage
import app.functions.ThrowingFunction
import logging.Logger
import app.push2.BothSyncedMapper
import app.push2.FinalSyncStateLogger
import app.push2.PushMessageHandlerLegacy
import app.push2.PushMessageRouter
import app.push2.SyncStateFilter
import app.push2.SyncStateLogger
import io.reactivex.rxjava3.core.Single
import retry.RetryBackoff
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import kotlin.random.Random

@Keep
class DeferredPushHandlingWorker(
    context: Context,
    params: WorkerParameters,
    private val pushMessageHandler: PushMessageHandlerLegacy,
    private val gson: Gson
) : RxWorker(context, params) {

    object WorkScheduler {

        fun schedule(
            workManager: WorkManager,
            rawMessageJson: String?
        ) {
            val messageData = workDataOf("raw_message_json" to rawMessageJson)

            // The only requirement is a connected network; the content URI trigger set is empty in
            // both branches.
            val constraints = Constraints(
                requiredNetworkType = NetworkType.CONNECTED,
                requiresCharging = false,
                requiresDeviceIdle = false,
                requiresBatteryNotLow = false,
                requiresStorageNotLow = false,
                contentTriggerUpdateDelayMillis = -1,
                contentTriggerMaxDelayMillis = -1,
                contentUriTriggers = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    LinkedHashSet<Constraints.ContentUriTrigger>().toSet()
                else
                    emptySet()
            )

            // random delay to spread the handling of pushes over time
            val delay = Random.nextLong(1L, AppConstants.refreshIntervalMillis)
            // The delay drawn above lies between 1 and refreshIntervalMillis minus one, e.g. 1 to
            // 59,999 ms for an interval of 60,000; nextLong throws if the interval is 1 or less.
            // The tag lets these requests be found or cancelled as a group.
            val work = OneTimeWorkRequest.Builder(DeferredPushHandlingWorker::class.java)
                .setInputData(messageData)
                .setConstraints(constraints)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .addTag("deferred_push_handler")
                .build()

            Logger.info("DeferredPushHandlingWorker: scheduled delayed push notification after $delay milliseconds.")
            workManager.enqueue(work)
        }
    }

    /**
     * Lets the caller supply the handler and Gson that the constructor needs besides context and
     * params.
     */
    interface Factory {
        fun create(context: Context, params: WorkerParameters): DeferredPushHandlingWorker
    }

    /**
     * Parsing and validation run once, when createWork is called. On error, RetryBackoff with
     * maxRetries = 3 resubscribes only the returned Single, so a retry repeats the sync wait and
     * the routing but not the parsing.
     */
    override fun createWork(): Single<Result> {
        val dataMessageJson = inputData.keyValueMap["raw_message_json"] as? String
        if (dataMessageJson.isNullOrBlank()) {
            Logger.error(
                IllegalArgumentException("Empty Push Message"),
                "DeferredPushHandlingWorker: got push - but message was empty"
            )
            // Result.failure is final for this request, so empty input is not retried.
            return Single.just(Result.failure())
        }
        Logger.info("DeferredPushHandlingWorker: got push: $dataMessageJson")

        // Gson errors are caught and turned into null, and Gson can also return null for a literal
        // null payload, so the single check below covers both.
        val rawMessage = try {
            gson.fromJson(dataMessageJson, PushMessage::class.java)
        } catch (e: Exception) {
            Logger.error(e, "DeferredPushHandlingWorker: parsing of push message failed")
            null
        }
        if (rawMessage == null) {
            Logger.error(
                IllegalArgumentException("Unparseable Push Message"),
                "DeferredPushHandlingWorker: got push: but message couldn't be parsed"
            )
            return Single.just(Result.failure())
        }

        val handler = pushMessageHandler

        // An invalid message is reported but still yields false, which PushResultMapper turns into
        // success, so it is not retried.
        val pushMessageHandled: Single<Boolean> = if (!rawMessage.isValid) {
            Logger.debug("push-handler: received invalid push message")
            Logger.report(IllegalArgumentException("received invalid push message"))
            Single.just(false)
        } else {
            // sync first if requested
            val syncStateToVerify: Single<Boolean> = if (rawMessage.pull.syncRoundTrip) {
                // Waits for the first sync state that passes SyncStateFilter and maps it with
                // BothSyncedMapper; if the stream ends without such a state, firstOrError signals
                // an error.
                handler.syncClient.get().scheduleAndObserve()
                    .doOnNext(SyncStateLogger)
                    .filter(SyncStateFilter)
                    .map(BothSyncedMapper)
                    .firstOrError()
                    .map(FinalSyncStateLogger)
            } else {
                Single.just(true)
            }

            // if sync is ok ... react to push
            syncStateToVerify.flatMap(
                PushMessageRouter(
                    handler = handler,
                    pushMessage = rawMessage
                )
            )
        }

        // map the sync & push ok to push result
        return pushMessageHandled.map(PushResultMapper::apply)
            .retry(RetryBackoff(maxRetries = 3))
    }
}

/**
 * Uses the Boolean only for logging: true and false both become Result.success.
 */
private object PushResultMapper : ThrowingFunction<Boolean, ListenableWorker.Result> {

    override fun apply(it: Boolean): ListenableWorker.Result {
        Logger.info("DeferredPushHandlingWorker: done: $it")
        return ListenableWorker.Result.success()
    }
}
