/*
 * Fans each event out to six reporters, each served by its own background HandlerThread and
 * ReporterHandler. Construction starts the threads and queues an InitEvent on each. dispatch then
 * posts one message per handler, each carrying the same event object.
 */
package app.tracking

import analytics.CardTracker
import analytics.events.AnalyticsEvent
import android.content.Context
import android.os.HandlerThread
import android.os.Process
import analytics2.AnalyticsTracker
import app.analytics.NuAnalyticsTracker
import app.di.providers.ApiTrackingReporter
import app.tracking2.UrlTrackingPixelReporter
import java.util.concurrent.ConcurrentHashMap

/**
 * Dispatches messages to all reporters via a Handler, each reporter on its own thread.
 */
class ReporterHub(
    private val ctx: Context,
    apiTrackingReporter: ApiTrackingReporter,
    mixpanel: NuAnalyticsTracker,
    urlTrackingPixelReporter: UrlTrackingPixelReporter,
    facebookReporter: AnalyticsTracker,
    firebaseReporter: FirebaseReporter,
    appsFlyerReporter: CardTracker
) : EventSink, app.factories.EventSink {

    /**
     * Each handler is built and has its InitEvent queued before it enters the map, so dispatch
     * only reaches handlers that already hold an InitEvent. Each reporter therefore sees onCreated
     * before any event.
     */
    private val reporters = ConcurrentHashMap<AnalyticsReporter, ReporterHandler>().apply {
        put(apiTrackingReporter, createReporterHandler(apiTrackingReporter))
        put(mixpanel, createReporterHandler(mixpanel))
        put(urlTrackingPixelReporter, createReporterHandler(urlTrackingPixelReporter))
        put(facebookReporter, createReporterHandler(facebookReporter))
        put(firebaseReporter, createReporterHandler(firebaseReporter))
        put(appsFlyerReporter, createReporterHandler(appsFlyerReporter))
    }

    override fun dispatch(event: AnalyticsEvent) {
        // Events dispatched from one thread reach each reporter in dispatch order. Across
        // reporters there is no ordering, since each runs on its own thread.
        reporters.values.forEach { reporterHandler ->
            val msg = reporterHandler.obtainMessage()
            msg.obj = event
            reporterHandler.sendMessage(msg)
        }
    }

    // The older events are AnalyticsEvents too and go to the same reporters.
    override fun dispatch(event: app.analytics.events.ReportableEvent) = dispatch(event as AnalyticsEvent)

    // marker message sent once to each handler after its thread has started
    inner class InitEvent

    private fun createReporterHandler(reporter: AnalyticsReporter): ReporterHandler {
        // The random suffix keeps thread names distinct.
        val reporterName = "${reporter::class.java.simpleName}-reporter-${Math.random()}"
        return HandlerThread(
            reporterName,
            Process.THREAD_PRIORITY_BACKGROUND
        ).let { thread ->
            thread.start()
            // start must come first, because the looper is read from the running thread and
            // getLooper waits until it is ready.
            ReporterHandler(reporter, thread.looper)
        }.also { reporterHandler ->
            val msg = reporterHandler.obtainMessage()
            msg.obj = InitEvent()
            reporterHandler.sendMessage(msg)
        }
    }


}
