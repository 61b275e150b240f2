/*
 * Handles Google Cloud Messaging callbacks. Registration, unregistration and errors are only
 * logged, while each incoming message is processed on the service's worker thread. onMessage first
 * blocks in waitForAppStart until an AppInitDoneEvent arrives through EventBus or ten seconds
 * pass. It then injects its dependencies, parses the "payload_body" extra as JSON into a
 * PushMessage and hands that to the injected ExternalStimulusService. A missing or unparseable
 * payload is logged and passed to ErrorReporter instead.
 */
package de.belnoza.belnoza;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;
import de.belnoza.config.Config;
import de.belnoza.dagger.ObjectGraph;
import de.belnoza.events.AppInitDoneEvent;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.notifications.NotificationHelper;
import de.belnoza.services.stimulus.ExternalStimulusService;
import de.belnoza.belnoza.push.PushMessage;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import unnamed.ErrorReporter;

/**
 * {@link GCMBaseIntentService} to handle registration to Google Cloud
 * Messaging Service
 */
public class GCMIntentService extends GCMBaseIntentService {

    public static final String GCM_SENDER_ID = "GCM_SENDER_ID_PLACEHOLDER";

    @Inject
    ExternalStimulusService handler;

    @Inject
    NotificationHelper notificationHelper;

    CountDownLatch initLatch;

    public GCMIntentService() {
        // The sender ID constant is passed to the superclass as the only sender.
        super(GCM_SENDER_ID);
        Lg.d("Starting GCM Intent Service");
    }

    /**
     * Blocks the calling thread for at most ten seconds until the app reports that init is done;
     * on timeout or interrupt it just returns, so the caller goes on either way.
     */
    private void waitForAppStart() {
        try {
            // A fresh latch is made on each call, before registering, because registerSticky can
            // deliver an already posted sticky event at once and so call onEvent during
            // registration.
            initLatch = new CountDownLatch(1);
            // EventBus throws on a second registration of the same subscriber.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().registerSticky(this);
            }
            initLatch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Lg.w("Waiting for app startup was interrupted");
        } finally {
            // Runs on every exit path so the service does not stay subscribed between messages.
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Called by EventBus with the sticky or newly posted init event, and releases the thread
     * waiting in waitForAppStart.
     */
    public void onEvent(AppInitDoneEvent e) {
        initLatch.countDown();
    }

    public GCMIntentService(String... senderIds) {
        super(senderIds);
    }

    @Override
    protected void onError(Context context, String s) {
        Lg.d("error in GCM:" + s);
    }

    @Override
    protected void onRegistered(Context context, String s) {
        Lg.d("onRegistered called, token:" + s);
    }

    @Override
    protected void onUnregistered(Context context, String s) {
        Lg.d("onUnregistered called");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Lg.d("GCMIntentService destroyed");
    }

    @Override
    protected void onMessage(Context context, final Intent intent) {

        Lg.d("Received Push, waiting for app start");
        waitForAppStart();
        // Injection happens only after the wait, so handler and notificationHelper are still null
        // before this line.
        ObjectGraph.inject(this);

        if (Config.DEBUG_GCM_NOTIFICATION) {
            notificationHelper.showNotification(context, "Notification received", intent.toString());
        }

        if (intent.hasExtra("payload_body")) {
            String payload = intent.getStringExtra("payload_body");
            PushMessage pushMessage;
            try {
                // Any Throwable from Gson, such as one from malformed JSON, is reported and the
                // message is dropped.
                pushMessage = new Gson().fromJson(payload, PushMessage.class);
            } catch (Throwable t) {
                Lg.e("could not parse message");
                ErrorReporter.report(t);
                return;
            }
            // Gson returns null instead of throwing for an empty payload such as "".
            if (pushMessage == null) {
                Lg.e("could not parse message");
                ErrorReporter.report(new RuntimeException("push failed: could not parse push message, msg is null"));
            } else {
                handler.handlePushMessage(pushMessage);
            }
        } else {
            Lg.e("received invalid push message without payload");
            ErrorReporter.report(new RuntimeException("push failed: received invalid push message without payload"));
        }
    }

}
