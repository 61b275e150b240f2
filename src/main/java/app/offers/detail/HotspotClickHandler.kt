/*
 * Handles a tap on a leaflet page hotspot. When a custom tabs client exists, it first opens a
 * browser session whose navigation events go to a BrowserCallback built from the tracker, leaflet
 * and hotspot url. Without a client the session is null. It then dispatches the click event and
 * asks the view model to open the hotspot link in the in-app browser. The click event uses the
 * page at the constructor's position, so position must index leaflet.pages.
 */
package app.offers.detail

import app.tracking.EventSink
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import offer.browser.BrowserCallback
import de.belnoza.belnoza.feature.offers.ui.OfferDetailAction
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import analytics.events.LeafletOfferPageHotspotClickedEvent
import logging.Logger
import app.model.LeafletOfferPageHotspot
import app.card.content.CardContent

/**
 * Listens for hotspot clicks and opens the hotspot url
 */
class HotspotClickHandler(
    private val viewModel: OfferDetailViewModel,
    private val position: Int,
    private val leaflet: CardContent.Leaflet,
    private val launcher: CustomTabsClient?
) : (LeafletOfferPageHotspot) -> Unit {

    override fun invoke(hotspot: LeafletOfferPageHotspot) {
        viewModel.apply {
            val tracker = analytics.get()
            val session = if (launcher == null) {
                null
            } else {
                // Fixed id given to newSession; every click requests a session with this same id.
                val sessionId = 1222
                val callback = callback(tracker, hotspot)
                // CustomTabsClient.newSession may itself return null, so session can be null even
                // when a client exists.
                launcher.newSession(
                    object : CustomTabsCallback() {
                        override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
                            callback.onBrowserResult(navigationEvent)
                        }
                    },
                    sessionId
                )
            }
            Logger.log("OfferDetailViewModel: Sending hotspot clicked event ${hotspot.url}")
            analytics.get().dispatch(
                LeafletOfferPageHotspotClickedEvent(
                    leaflet,
                    position,
                    leaflet.pages[position],
                    hotspot
                )
            )
            // A null hotspot url becomes an empty string here, as it does in the BrowserCallback.
            sendAction(
                OfferDetailAction.OpenLinkInInAppBrowser(
                    browserSession = session,
                    primaryColor = null,
                    couponCode = null,
                    deeplinkUrl = hotspot.url.orEmpty()
                )
            )
        }
    }


    private fun callback(tracker: EventSink, hotspot: LeafletOfferPageHotspot): BrowserCallback =

        BrowserCallback(tracker, leaflet, hotspot.url.orEmpty())

}
