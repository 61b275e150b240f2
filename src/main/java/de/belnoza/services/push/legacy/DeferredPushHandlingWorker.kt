/*
 * Hands push processing over to WorkManager. Scheduler stores the raw JSON in the work input and
 * enqueues a one-shot request that waits for a network connection and an initial delay. When the
 * work runs, createWork reads that JSON back, parses it into a PushMessage, waits for a sync round
 * trip if the message asks for one, and then passes the message to PushMessageHandler. Missing or
 * unparseable input, and any error in the Rx chain, end as Result.failure; otherwise the result is
 * success.
 */
package de.belnoza.services.push.legacy

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import com.google.gson.Gson
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import de.belnoza.services.push.legacy.dtos.PushMessage
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import logging.Logger
import pushdelay.DeferredPushDelay
import pushhandler.PushMessageHandler
import java.util.concurrent.TimeUnit

class DeferredPushHandlingWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val pushMessageHandler: PushMessageHandler,
    private val gson: Gson
) : RxWorker(context, params) {

    /**
     * Assisted injection lets WorkManager supply context and params while PushMessageHandler and
     * Gson come from the dependency graph.
     */
    @AssistedFactory
    interface Factory {
        fun create(context: Context, params: WorkerParameters): DeferredPushHandlingWorker
    }

    object Scheduler {
        fun scheduleDeferredPush(workManager: WorkManager, serialized: String) {
            // The key "raw_message_json" must match the key read in createWork, or the worker sees
            // empty input and fails.
            val data = Data.Builder().putString("raw_message_json", serialized).build()

            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

            // The resulting value is used as a delay in milliseconds, both for the request and in
            // the log line.
            val delay: Long = u30.c_2.a.g(1L, DeferredPushDelay.MAX)
            val deferredPushHandling = OneTimeWorkRequest.Builder(DeferredPushHandlingWorker::class.java)
                .setInputData(data)
                .setConstraints(constraints)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .addTag("deferred_push_handler")
                .build()
            Logger.info("DeferredPushHandlingWorker: scheduled delayed push notification after $delay milliseconds.")
            workManager.enqueue(deferredPushHandling)
        }
    }

    override fun createWork(): Single<Result> {
        val payloadJson = inputData.getString("raw_message_json")
        // A null or blank payload fails at once without attempting to parse it.
        if (payloadJson.isNullOrBlank()) {
            val emptyMessage = IllegalArgumentException("Empty Push Message")
            Logger.error(emptyMessage, "DeferredPushHandlingWorker: got push - but message was empty")
            return Single.just(Result.failure())
        } else {
            Logger.info("DeferredPushHandlingWorker: got push: $payloadJson")


            // Any exception thrown while parsing is logged and turned into null, so it takes the
            // same failure path as a null parse result.
            val message: PushMessage? = try {
                gson.d(PushMessage::class.java, payloadJson) as PushMessage?
            } catch (e: Exception) {
                Logger.error(e, "DeferredPushHandlingWorker: parsing of push message failed")
                null
            }

            if (message == null) {
                val unparseableMessage = IllegalArgumentException("Unparseable Push Message")
                Logger.error(unparseableMessage, "DeferredPushHandlingWorker: got push: but message couldn't be parsed")
                return Single.just(Result.failure())
            } else {
                // An invalid message is reported and resolves to false rather than an error, so
                // the chain still ends in success.
                val handled: Single<Boolean> = if (!message.isValid()) {
                    Logger.warn("push-handler: received invalid push message")
                    Logger.report(IllegalArgumentException("received invalid push message"))
                    Single.just(false)
                } else {
                    // a sync round trip has to finish before the message is handled
                    val syncDone: Single<Boolean> = if (message.pull.syncRoundTrip) {
                        // The first sync state with isFinished set is taken, and its result's
                        // isSuccessful becomes the value. If the state stream ends before any
                        // finished state appears, firstOrError errors and the work fails.
                        pushMessageHandler.syncService.get().syncStates()
                            .doOnNext { Logger.info("push-handler: sync state: $it") }
                            .filter { it.isFinished }
                            .map { it.result }
                            .firstOrError()
                            .map { it.isSuccessful }
                    } else {
                        Single.just(true)
                    }
                    // The Boolean from syncDone is not passed on; handling starts as soon as
                    // syncDone emits, whether the sync succeeded or not.
                    syncDone.flatMap { pushMessageHandler.handlePushMessage(message) }
                }
                return handled
                    .map(CompletionMapper)
                    .onErrorReturn { Result.failure() }
            }
        }
    }

    object CompletionMapper : Function<Boolean, Result> {
        /**
         * Every Boolean, true or false, maps to success, so a false outcome shows up only in this
         * log line.
         */
        override fun apply(t: Boolean): Result {
            Logger.info("DeferredPushHandlingWorker: done: $t")
            return Result.success()
        }
    }
}
