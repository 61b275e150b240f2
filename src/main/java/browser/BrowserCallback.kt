/*
 * Receives navigation events from a Custom Tab opened for one offer and URL, turning them into
 * analytics events on an event sink or into a logged error. The sink is held only weakly, so once
 * it has been collected every event is ignored.
 */
package browser

import android.os.Bundle
import app.analytics.events.OfferEvent
import app.analytics.events.OfferWebBrowserOpenedEvent
import app.factories.EventSink
import app.offer.model.Offer
import androidx.browser.customtabs.CustomTabsCallback
import logging.Logger
import java.lang.ref.WeakReference

class BrowserCallback(eventSink: EventSink?, private val offer: Offer, private val url: String) :
    CustomTabsCallback() {
    private val callbackRef = WeakReference(eventSink)

    override fun onNavigationEvent(state: Int, extras: Bundle?) {
        val eventSink = callbackRef.get() ?: return
        when (state) {
            // tab shown
            5 -> {
                eventSink.dispatch(OfferWebBrowserOpenedEvent(offer, url))
            }
            // tab hidden
            6 -> {
                eventSink.dispatch(OfferEvent(offer))
            }
            // navigation failed
            3 -> {
                Logger.error(Exception("BrowserCallback url loading failed: ${offer.title}"))
            }
            else -> Logger.info("BrowserCallback::else")
        }
    }
}
