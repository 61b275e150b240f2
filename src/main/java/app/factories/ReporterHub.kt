/*
 * Fans each dispatched ReportableEvent out to the reporters given to the constructor, each behind
 * its own ReporterHandler on a background HandlerThread. createHandler queues an InitEvent before
 * returning, so a reporter's initialize runs before any event posted later. dispatch posts the
 * same event object to every handler.
 */
package app.factories

import android.content.Context
import android.os.HandlerThread
import android.os.Process
import analytics2.ActionDispatcher
import app.analytics.CardEventTracker
import app.analytics.events.ReportableEvent
import app.di.providers.ApiTrackingReporter
import app.offers.analytics.OfferEventLogger
import java.util.concurrent.ConcurrentHashMap
import tracking.UrlTrackingPixelReporter

/**
 * This class dispatches [ReportableEvents][ReportableEvent] from all parts of the application
 * to the registered [Reporters][Reporter].
 *
 * Usage example:
 *   eventSink.dispatch(cardEvent) // eventSink being a [EventSink] instance
 */
class ReporterHub(
    private val context: Context,
    apiTrackingReporter: ApiTrackingReporter,
    mixpanel: ActionDispatcher,
    urlTrackingPixelReporter: UrlTrackingPixelReporter,
    facebookReporter: OfferEventLogger,
    firebaseReporter: FirebaseReporter,
    appsFlyerReporter: CardEventTracker
) : EventSink {

  /**
   * Keyed by reporter, so one object passed under two parameters keeps a single entry, holding the
   * handler created last.
   */
  private val reporters = ConcurrentHashMap<Reporter, ReporterHandler>()

  init {
    reporters[apiTrackingReporter] = createHandler(apiTrackingReporter)
    reporters[mixpanel] = createHandler(mixpanel)
    reporters[urlTrackingPixelReporter] = createHandler(urlTrackingPixelReporter)
    reporters[facebookReporter] = createHandler(facebookReporter)
    reporters[firebaseReporter] = createHandler(firebaseReporter)
    reporters[appsFlyerReporter] = createHandler(appsFlyerReporter)
  }

  override fun dispatch(event: ReportableEvent) {
    for (handler: ReporterHandler in reporters.values) {
      // Reporters run on separate threads, so this one event object can be read by several threads
      // at once.
      val message = handler.obtainMessage()
      message.obj = event
      handler.sendMessage(message)
    }
  }

  // every reporter gets its own background thread and is initialized there first
  private fun createHandler(r: Reporter): ReporterHandler {
    // The random suffix keeps thread names distinct when two reporters share a simple class name.
    val name = "${r.javaClass.simpleName}-reporter-${Math.random()}"
    val thread = HandlerThread(name, Process.THREAD_PRIORITY_BACKGROUND)
    thread.start()
    val looper = thread.looper
    val handler = ReporterHandler(r, looper)
    val message = handler.obtainMessage()
    message.obj = InitEvent()
    handler.sendMessage(message)
    return handler
  }

  class InitEvent
}
