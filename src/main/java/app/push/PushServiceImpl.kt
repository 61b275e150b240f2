/*
 * Receives push payloads and routes them by their protocol field to sync scheduling, notification
 * display or deferred legacy work. It also exposes FCM and HMS topic subscriptions and tokens as
 * Rx streams. setData runs synchronously, except for notification pushes, which continue on a
 * coroutine with a ten-second limit. The topic subscription and token feeds bridge HMS's suspend
 * calls into RxJava through rxSingle and merge them with the FCM streams.
 */
package app.push

import app.notifications.CardRepository
import app.sync.store.SyncedDataStore
import common.monad.Option
import de.belnoza.belnoza.library.services.push.legacy.DeferredPushHandlingWorker
import hms.HmsToken
import hms.PushService
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withTimeout
import app.logging.Logger2
import push.FcmService
import push.FcmToken
import push.notification.PushTokens
import pushpayload.isSyncRequested
import pushpayload.parseRefreshRequestsFromPush
import java.util.concurrent.TimeUnit

class PushServiceImpl(
    private val fcmService: FcmService,
    private val hmsService: PushService,
    private val syncedDataStore: SyncedDataStore,
    private val pushNotificationHandler: PushNotificationHandler,
    private val notificationService: CardRepository,
    private val workManager: dagger.Lazy<androidx.work.WorkManager>,
) : PushMessageSource {

    override fun setData(data: Map<String, String>) {
        Logger2.info("PushService: got push payload: $data")

        // The legacy push protocol does not have a protocol in the data
        when (val protocol = data["protocol"]) {
            "CAFEBABE" -> {
                val payload = data["payload"]
                val resourcesPayload = data["resources"]
                if (payload == null) {
                    Logger2.warn("PushService: got cafebabe push without a payload")
                    return
                }
                if (resourcesPayload != null) {
                    // Parsed refresh requests are stored whether or not a sync is requested, and
                    // an empty list writes nothing.
                    val requests = parseRefreshRequestsFromPush(resourcesPayload)
                    if (requests.isNotEmpty()) {
                        syncedDataStore.saveRequests(requests)
                    }
                } else {
                    Logger2.warn("PushService: got cafebabe push without a resources")
                }
                val shouldSync = isSyncRequested(payload)
                if (shouldSync) {
                    Logger2.info("PushService: got cafebabe push, sync is true -> trigger sync")
                    syncedDataStore.scheduleAndObserve()
                } else {
                    Logger2.info("PushService: got cafebabe push, but sync was not true")
                }
            }
            "NOTIFICATION" -> {
                val notificationPayload = data["notification"]
                if (notificationPayload == null) {
                    Logger2.warn("PushService: got notification push without a payload")
                    return
                }
                // The handler runs on GlobalScope, so setData returns without waiting and the work
                // is not tied to any caller's lifecycle.
                GlobalScope.launch {
                    handleNotificationPush(notificationPayload)
                }
            }
            null -> {
                // if the protocol is missing there are two possible cases:
                // - legacy push where the payload is a string in "payload_body" field
                // - some other push that can't be handled.
                if (data["payload_body"] == null) {
                    Logger2.warn("PushService Push failed: received push without protocol and also not legacy push")
                    return
                }
                val legacyBody = data["payload_body"]
                if (legacyBody == null) {
                    Logger2.warn("PushService: missing 'payload_body' for legacy push")
                    return
                }
                // The WorkManager is resolved lazily, only when a legacy push arrives. The raw
                // body is handed to a deferred worker instead of being handled here.
                val workManagerInstance = workManager.get()
                DeferredPushHandlingWorker.WorkScheduler.schedule(
                    workManagerInstance,
                    legacyBody
                )
            }
            else -> {
                // Unknown protocols are reported as an exception without being thrown, so setData
                // still returns normally.
                Logger2.report(
                    RuntimeException(
                        "PushService: push failed: received push message with unknown protocol: $protocol"
                    )
                )
            }
        }
    }

    override fun updatePushTopicSubscriptions(): Single<Boolean> {
        // zip waits for both subscriptions and yields true if either one reports true. A failure
        // in either Single fails the result.
        return Single.zip(
            this.fcmService.subscribeToSyncTopic(),
            rxSingle {
                hmsService.subscribeToTopic("sync_changes_meta_bucket_global")
            },
            OrBooleanCombiner
        )
    }

    override fun getPushTokenFeed(): Flowable<PushTokens> {
        // The HMS token is read once. A null token becomes an empty Option, so the feed still
        // emits.
        val maybeHmsTokenFlow: Flowable<Option<HmsToken>> = rxSingle<Option<HmsToken>> {
            Option.ofNullable(hmsService.getToken())
        }.toFlowable()

        val fcmTokenFlow: Flowable<Option<FcmToken>> = fcmService.getTokenFlow()


        // combineLatest emits only after both sources have emitted. After that it emits again on
        // each new FCM token, pairing it with the single HMS value.
        return Flowable.combineLatest(fcmTokenFlow, maybeHmsTokenFlow, PushTokenCombiner)
    }

    private object PushTokenCombiner : BiFunction<Option<FcmToken>, Option<HmsToken>, PushTokens> {
        override fun apply(fcmToken: Option<FcmToken>, hmsToken: Option<HmsToken>): PushTokens {
            return PushTokens(
                fcmToken = fcmToken.value,
                hmsToken = hmsToken.value,
            )
        }
    }

    private suspend fun handleNotificationPush(notificationPayload: String) {
        try {
            // 10 seconds converts to 10000 ms. When that time runs out, withTimeout throws
            // TimeoutCancellationException.
            val result = withTimeout(TimeUnit.SECONDS.toMillis(10)) {
                pushNotificationHandler.handlePushNotification(notificationPayload)
            }
            Logger2.info("PushService: Push notification shown: $result")
        } catch (e: TimeoutCancellationException) {
            Logger2.error(e, "PushService: Push notification handling failed because of timeout")
        } catch (e: Throwable) {
            Logger2.error(e, "PushService: Push notification handling failed")
        }
    }
}
