/*
 * Handles incoming FCM pushes and token refreshes, each only after the app is ready. Fields are
 * injected in onCreate. Both onMessageReceived and onNewToken block first on an UpdateGuard and
 * ensure an account, and they drop the event if either step throws IllegalStateException. A push
 * carrying protocol "CAFEBABE" has its JSON "payload" parsed for a boolean "sync" flag that
 * triggers syncedDataStore.sync(). A push with "payload_body" is passed to
 * DeferredPushHandlingJob, and any other push is only logged. A new token leads to
 * FcmService.updateToken().
 */
package de.belnoza.services.fcm

import android.util.JsonReader
import android.util.JsonToken
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import de.belnoza.config.Config
import de.belnoza.services.account.AccountService
import de.belnoza.services.notifications.NotificationService
import de.belnoza.services.notifications.dtos.DebugNotification
import de.belnoza.services.stimulus.ExternalStimulusService
import de.belnoza.belnoza.BelnozaApplication
import de.belnoza.belnoza.UpdateGuard
import de.belnoza.syncclient.SyncedDataStore
import java.io.IOException
import java.io.StringReader
import javax.inject.Inject
import unnamed.DiagnosticLog
import unnamed.avs

class BelnozaFcmListenerService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "BelnozaFcmListenerService"
    }

    /**
     * onMessageReceived waits on updater, while onNewToken waits on updateGuard; both are
     * UpdateGuard instances.
     */
    @Inject internal lateinit var updater: UpdateGuard
    @Inject internal lateinit var notificationService: avs<NotificationService>
    @Inject internal lateinit var syncedDataStore: SyncedDataStore

    @Inject internal lateinit var accountService: AccountService
    @Inject lateinit var fcm: avs<FcmService>
    @Inject lateinit var updateGuard: UpdateGuard
    @Inject internal lateinit var handler: avs<ExternalStimulusService>

    override fun onCreate() {
        super.onCreate()
        // Injection must run here, before any callback reads the lateinit fields, or those reads
        // throw.
        BelnozaApplication.getBelnozaComponent().inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        DiagnosticLog.log("BelnozaFcmListenerService destroyed")
    }

    /**
     * called when the fcm server has sent a message to one of the clients.

     * @param message an [RemoteMessage] containing the data necessary
     * *                to process the push
     */
    override fun onMessageReceived(message: RemoteMessage?) {
        // A null message gives a null payload, which is only rejected after the readiness wait and
        // the debug notification.
        val payload: Map<String, String>? = message?.data

        DiagnosticLog.log("BelnozaFcmListenerService: Received Push, waiting for app to be ready")
        try {
            // Only IllegalStateException aborts here; any other exception from these calls
            // propagates out of the callback.
            updater.blockingAwait()
            accountService.ensureAccountIsAvailable()
        } catch (e: IllegalStateException) {
            DiagnosticLog.log(e, "BelnozaFcmListenerService: push handling failed")
            return
        }
        DiagnosticLog.log("BelnozaFcmListenerService: App initialization done, starting push handling")

        // This runs before the null check, so a missing payload is shown as the text "null".
        if (Config.DEBUG_GCM_NOTIFICATION) {
            notificationService.get().showDebugNotification(
                    DebugNotification(title = "Notification received", message = payload.toString()))
        }

        // an invalid push is logged together with an exception
        if (payload == null) {
            DiagnosticLog.log(NullPointerException("Push without data"), "received invalid push message without payload")
            return
        }
        // The protocol check comes first, so a push with both "protocol"="CAFEBABE" and
        // "payload_body" takes the cafebabe path.
        if (payload.containsKey("protocol") && payload["protocol"] == "CAFEBABE") {
            handleCafeBabePush(payload)
        } else if (payload.containsKey("payload_body")) {
            DeferredPushHandlingJob.schedule(payload.get("payload_body")!!)
        } else {
            DiagnosticLog.log(RuntimeException("Push failed: received invalid push message without payload"), "received invalid push message without payload")
        }
    }

    private fun handleCafeBabePush(payload: Map<String, String>) {
        // The "payload" entry is itself a JSON object encoded as a string.
        val cafebabe = payload["payload"]
        if (cafebabe == null) {
            DiagnosticLog.error("$TAG: got cafebabe push without a payload")
            return
        }
        // For example, {"sync":true,"a":1} triggers a sync, while {"a":1} or {"sync":false} only
        // logs.
        if (!parseSyncSupportingPush(cafebabe)) {
            DiagnosticLog.log("$TAG: got cafebabe push, but sync was not true")
        } else {
            DiagnosticLog.log("$TAG: got cafebabe push, sync is true -> trigger sync")
            syncedDataStore.sync()
        }
    }

    /**
     * Returns the last top-level "sync" boolean, or false if the key is absent or reading throws
     * IOException.
     */
    private fun parseSyncSupportingPush(cafebabe: String): Boolean {
        var sync = false
        try {
            StringReader(cafebabe).use { stringReader ->
                JsonReader(stringReader).use { jsonReader ->
                    jsonReader.beginObject()
                    // Walks only top-level keys; skipValue skips nested objects and arrays as
                    // whole values.
                    while (jsonReader.peek() != JsonToken.END_OBJECT) {
                        val key = jsonReader.nextName()
                        when (key) {
                            "sync" -> sync = jsonReader.nextBoolean()
                            else -> jsonReader.skipValue()
                        }
                    }
                    jsonReader.endObject()
                }
            }
        } catch (e: IOException) {
            DiagnosticLog.log(e, "$TAG: parsing the SyncSupportingPush Message failed")
            // Malformed JSON is reported as sync false rather than rethrown.
            return false
        }
        return sync
    }

    /**
     * called if fcm provides a new token
     * which is forwarded to the [FcmService]
     *
     * @param token the new token provided by fcm
     */
    override fun onNewToken(token: String?) {
        super.onNewToken(token)

        try {
            // Uses the same readiness steps as message handling; if they fail, the token is never
            // forwarded.
            updateGuard.blockingAwait()
            accountService.ensureAccountIsAvailable()
        } catch (e: IllegalStateException) {
            DiagnosticLog.error("$TAG: failed token update because app not initialized")
            return
        }

        // The received token is not passed on; updateToken() takes no argument.
        fcm.get().updateToken()
    }

}
