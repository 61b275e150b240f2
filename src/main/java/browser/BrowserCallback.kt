package browser

import app.analytics.events.OfferEvent
import app.analytics.events.OfferWebBrowserOpenedEvent
import app.factories.EventSink
import app.offer.model.Offer
import com.google.gson.internal.b_2
import logging.Logger
import java.lang.ref.WeakReference

class BrowserCallback(eventSink: EventSink?, private val offer: Offer, private val url: String) :
    b_2() {
    /**
     * The sink is held weakly so this callback does not keep it alive; once it is collected, every
     * state is ignored.
     */
    private val callbackRef = WeakReference(eventSink)

    override fun a(state: Int) {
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
                // A failure is only logged with the offer title; no event is dispatched.
                Logger.error(Exception("BrowserCallback url loading failed: ${offer.title}"))
            }
            else -> Logger.info("BrowserCallback::else")
        }
    }
}
