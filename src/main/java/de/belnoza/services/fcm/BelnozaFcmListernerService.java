/*
 * Receives push messages and hands each payload_body value to DeferredPushHandlingJob for later
 * processing. Before handling a message it registers itself for sticky events and blocks on
 * initLatch until onEvent sees AppInitDoneEvent or ten seconds pass, then unregisters. onCreate
 * must run first, because the injected logger and notificationService are used on every message. A
 * message without payload_body is logged and reported instead of scheduled.
 */
package de.belnoza.services.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import de.greenrobot.event.EventBus;
import de.belnoza.common.util.Logger;
import de.belnoza.config.Config;
import de.belnoza.events.AppInitDoneEvent;
import de.belnoza.services.notifications.NotificationService;
import de.belnoza.services.stimulus.ExternalStimulusService;
import de.belnoza.belnoza.BelnozaApplication;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.ExceptionReporter;
import unnamed.Lazy;

public class BelnozaFcmListernerService  extends FirebaseMessagingService {

    Lazy<ExternalStimulusService> handler;
    Lazy<NotificationService> notificationService;
    EventBus eventBus;
    Logger logger;

    /**
     * Replaced with a fresh one-count latch for every message, so a count-down from an earlier
     * message cannot release a later wait.
     */
    private CountDownLatch initLatch;

    @Override public void onCreate() {
        super.onCreate();
        BelnozaApplication.belnozaComponent.inject(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        logger.d("BelnozaFcmListenerService destroyed");
    }

    public void onEvent(AppInitDoneEvent event) {
        initLatch.countDown();
    }

    @Override public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.a();
        logger.d("Received Push, waiting for app start");
        waitForAppStart();
        if (Config.DEBUG_GCM_NOTIFICATION) {
            notificationService.get().showNotification("Notification received", data.toString());
        }
        if (data.containsKey("payload_body")) {
            DeferredPushHandlingJob.schedule(data.get("payload_body"));
        } else {
            logger.e("received invalid push message without payload");
            ExceptionReporter.report(new RuntimeException("push failed: received invalid push message without payload"));
        }
    }

    // Blocks for up to 10 seconds until the sticky AppInitDoneEvent has been delivered.
    private void waitForAppStart() {
        try {
            initLatch = new CountDownLatch(1);
            if (!EventBus.getDefault().isRegistered(this)) {
                // A sticky event that was already posted is delivered on registration, so the
                // latch has to exist before this call or onEvent would hit the old one.
                EventBus.getDefault().registerSticky(this);
            }
            // The boolean result is ignored, so after a timeout or interrupt the message is still
            // handled as if startup had finished.
            initLatch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            logger.w("Waiting for app startup was interrupted");
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
