package app.offers.detail

import analytics.AnalyticsTracker
import android.app.PendingIntent
import android.content.Intent
import browser.BrowserCallback
import de.belnoza.belnoza.feature.offers.ui.OfferDetailAction
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import app.analytics.events.LeafletOfferPageHotspotClickedEvent
import logging.Logger
import app.model.LeafletOfferPageHotspot
import app.offer.model.Offer

/**
 * Listens for hotspot clicks and opens the hotspot url
 */
class HotspotClickHandler(
    private val viewModel: OfferDetailViewModel,
    private val position: Int,
    private val leaflet: Offer.Leaflet,
    private val launcher: w.c_2?
) : (LeafletOfferPageHotspot) -> Unit {

    override fun invoke(hotspot: LeafletOfferPageHotspot) {
        viewModel.apply {
            val tracker = analytics.get()
            // With no launcher there is no browser session, and the link still opens with a null
            // session.
            val session = if (launcher == null) {
                null
            } else {
                // Fixed request code; with an equal empty Intent, Android may hand back the same
                // PendingIntent across clicks.
                val sessionId = 1222
                val callback = callback(tracker, hotspot)
                val sessionIntent = Intent()
                launcher.b(
                    callback,
                    PendingIntent.getActivity(
                        launcher.c,
                        sessionId,
                        sessionIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }
            Logger.log("OfferDetailViewModel: Sending hotspot clicked event ${hotspot.url}")
            // position must index leaflet.pages, or the lookup throws before the link opens.
            analytics.get().dispatch(
                LeafletOfferPageHotspotClickedEvent(
                    leaflet,
                    position,
                    leaflet.pages[position],
                    hotspot
                )
            )
            state(
                OfferDetailAction.OpenLinkInInAppBrowser(
                    session,
                    null,
                    null,
                    hotspot.url
                )
            )
        }
    }


    /**
     * A new callback is built per click, tied to that hotspot's url.
     */
    private fun callback(tracker: AnalyticsTracker, hotspot: LeafletOfferPageHotspot): BrowserCallback =

        BrowserCallback(tracker, leaflet, hotspot.url)

}
