/*
 * Receives FCM push messages, waits up to ten seconds for the app to signal that initialization is
 * done, then hands the parsed payload to ExternalStimulusService. The wait uses the initLatch
 * field, shared between two methods: waitForAppStart creates a fresh latch for each message, and
 * onEvent counts it down when an AppInitDoneEvent arrives on the default EventBus. Messages
 * without a "payload_body" entry, or whose body does not yield a PushMessage, are logged, reported
 * through m.a and dropped.
 */
package de.belnoza.belnoza;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.e;

import dagger.Lazy;

import de.greenrobot.event.EventBus;
import de.belnoza.common.util.Logger;
import de.belnoza.config.Config;
import de.belnoza.dagger.ObjectGraph;
import de.belnoza.events.AppInitDoneEvent;
import de.belnoza.services.notifications.NotificationHelper;
import de.belnoza.services.stimulus.ExternalStimulusService;
import de.belnoza.belnoza.push.PushMessage;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import unnamed.m;

public class BelnozaFcmListernerService extends FirebaseMessagingService {

    @Inject Lazy<ExternalStimulusService> handler;
    @Inject Lazy<NotificationHelper> notificationHelper;
    @Inject Lazy<Logger> logger;
    @Inject EventBus eventBus;

    CountDownLatch initLatch;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fields stay null until this runs, so every later callback relies on onCreate having
        // completed.
        ObjectGraph.inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service registers itself only when the first message arrives, so it may not be
        // registered here.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        logger.get().d("BelnozaFcmListenerService destroyed");
    }

    public void onEvent(AppInitDoneEvent event){
        // Counts down whichever latch the latest waitForAppStart created; counting down a latch
        // that is already released has no effect.
        initLatch.countDown();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.a();

        logger.get().d("Received Push, waiting for app start");
        this.waitForAppStart();

        // With the debug flag on, every received message is echoed as a notification showing the
        // raw data map, before any validation.
        if(Config.DEBUG_GCM_NOTIFICATION) {
            notificationHelper.get().showNotification(getApplicationContext(),
                    "Notification received",
                    data.toString()
            );
        }

        if(!data.containsKey("payload_body")) {
            logger.get().e("received invalid push message without payload");
            m.a(new RuntimeException("push failed: received invalid push message without payload"));
            return;
        }

        String dataStr = data.get("payload_body");
        logger.get().d(dataStr);

        PushMessage msg;
        try {
            // Any Throwable from this step is caught, so a malformed body ends handling of this
            // message only and does not escape the callback.
            msg = new e().a(dataStr, PushMessage.class);
        } catch (Throwable t) {
            logger.get().e("could not parse message");
            m.a(t);
            return;
        }

        // A null result is handled the same way as a parse failure.
        if (msg == null) {
            logger.get().e("could not parse message");
            m.a(new RuntimeException("push failed: could not parse push message, msg is null"));
            return;
        }

        handler.get().handlePushMessage(msg);
    }

    private void waitForAppStart() {
        try {
            initLatch = new CountDownLatch(1);
            // Sticky registration delivers an already posted AppInitDoneEvent at once, which
            // releases the latch. On later messages the service is already registered, so the
            // sticky event is checked by hand instead.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().registerSticky(this);
            } else if (EventBus.getDefault().getStickyEvent(AppInitDoneEvent.class) != null) {
                initLatch.countDown();
            }
            // The boolean result is ignored, so after ten seconds processing continues whether or
            // not initialization finished.
            this.initLatch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            logger.get().w("Waiting for app startup was interrupted");
        }
    }
}
