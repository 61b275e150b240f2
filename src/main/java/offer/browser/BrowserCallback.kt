/*
 * Turns browser result codes for an offer into analytics events or log entries.
 */
package offer.browser

import app.card.content.CardContent
import logging.Logger
import app.tracking.EventSink
import analytics.events.OfferEvent
import analytics.events.OfferWebBrowserOpenedEvent
import java.lang.ref.WeakReference

class BrowserCallback(
  analytics: EventSink,
  private val offer: CardContent,
  private val url: String,
) {

  /**
   * A weak reference does not keep the sink alive. Once it is collected, every result is dropped,
   * even the error log for code 3.
   */
  private val analytics: WeakReference<EventSink> = WeakReference(analytics)

  /**
   * Reports a browser result code to analytics or the logger, as long as the analytics sink is still alive.
   */
  fun onBrowserResult(browserResult: Int) {
    val analyticsHolder = analytics.get()
    if (analyticsHolder != null) {
      // Only 5 and 6 dispatch analytics events, with 5 including the URL. Code 3 records an error
      // naming the offer title, and any other value is just logged.
      when (browserResult) {
        3 -> Logger.recordError(
          Exception(
            "BrowserCallback url loading failed: ${offer.title}",
          ),
        )
        5 -> analyticsHolder.dispatch(
          OfferWebBrowserOpenedEvent(
            offer,
            url,
          ),
        )
        6 -> analyticsHolder.dispatch(OfferEvent(offer))
        else -> Logger.log("BrowserCallback::else")
      }
    }
  }
}
