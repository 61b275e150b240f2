/*
 * Fans analytics events out to six reporters and gives each one its own background HandlerThread,
 * so a slow reporter holds up neither the caller nor the other reporters. The constructor creates
 * every handler and queues an init message on each first. trigger() then posts the event to every
 * handler's queue, where handleMessage either lets the event report itself to that reporter or
 * runs the reporter's init. Each queue is first-in first-out, so a reporter sees its init before
 * any event and gets events in trigger order, while the reporters run independently of one
 * another.
 */
package de.belnoza.services.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import de.belnoza.services.analytics.events.AnalyticsEvent;
import de.belnoza.services.analytics.reporters.appsflyer.AppsFlyerReporter;
import de.belnoza.services.analytics.reporters.facebook.FacebookReporter;
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelReporter;
import de.belnoza.services.analytics.reporters.mj.MjReporter;
import de.belnoza.services.analytics.reporters.mj.MjTrackingPixelReporter;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import logging.Logger;

/**
 * Forwards each analytics event to every reporter, each on its own handler thread.
 */
public class AnalyticsImpl implements Analytics {

    /**
     * The map is keyed by the reporter object, so a reporter passed twice would end up as one
     * entry and get each event once.
     */
    private final ConcurrentMap<Reporter, Handler> reporters = new ConcurrentHashMap<>();
    private final Context ctx;

    AnalyticsImpl(
            Context ctx,
            MjReporter mjReporter,
            MixpanelReporter mixpanelReporter,
            MjTrackingPixelReporter mjTrackingPixelReporter,
            FacebookReporter facebookReporter,
            FirebaseReporter firebaseReporter,
            AppsFlyerReporter appsFlyerReporter

    ) {
        // This is assigned before any handler is created, because each init message built in
        // createHandler reads ctx.
        this.ctx = ctx;
        this.reporters.put(mjReporter, createHandler(mjReporter));
        this.reporters.put(mixpanelReporter, createHandler(mixpanelReporter));
        this.reporters.put(mjTrackingPixelReporter, createHandler(mjTrackingPixelReporter));
        this.reporters.put(facebookReporter, createHandler(facebookReporter));
        this.reporters.put(firebaseReporter, createHandler(firebaseReporter));
        this.reporters.put(appsFlyerReporter, createHandler(appsFlyerReporter));
    }

    private Handler createHandler(final Reporter reporter) {
        // The random suffix keeps thread names distinct even when two reporters share a class
        // name, for example MjReporter-reporter-0.73…
        HandlerThread handlerThread = new HandlerThread(
                reporter.getClass().getSimpleName() + "-reporter-" + Math.random(),
                Process.THREAD_PRIORITY_BACKGROUND
        );
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Object obj = msg.obj;
                if (obj != null && obj instanceof AnalyticsEvent) {
                    AnalyticsEvent event = (AnalyticsEvent) obj;
                    // The event itself picks which Reporter method to call, and the call runs on
                    // this reporter's thread, not on the caller's.
                    event.report(reporter);
                } else if (obj instanceof InitReporterEvent) {
                    reporter.init();
                    Logger.debug("init event forwarded to " + reporter);
                } else {
                    Logger.error("unknown obj; " + obj);
                }
            }
        };
        // first message needs to be sent to init the reporter
        Message obtainMessage = handler.obtainMessage();
        obtainMessage.obj = new InitReporterEvent(ctx);
        handler.sendMessage(obtainMessage);

        return handler;
    }

    @Override
    public void trigger(AnalyticsEvent event) {
        // The same event object goes to every handler, so reporters on different threads may read
        // it at the same time. The order of iteration over the map is unspecified.
        for (Handler handler : reporters.values()) {
            Message msg = handler.obtainMessage();
            msg.obj = event;
            handler.sendMessage(msg);
        }
    }

    /**
     * Marker payload that lets handleMessage tell the init message apart from analytics events.
     */
    private class InitReporterEvent {

        private Context ctx;

        private InitReporterEvent(Context ctx) {
            this.ctx = ctx;
        }

        public Context getCtx() {
            return ctx;
        }
    }

}
