/*
 * Records a page button click for a carousel offer and asks the view to open its URL, attaching a
 * custom tab session when one can be made.
 */
package app.offers.carousel

import android.app.PendingIntent
import android.content.Intent
import app.analytics.events.RenroNiaPageButtonClickedEvent
import app.offer.model.Offer
import browser.BrowserCallback

internal suspend fun SelroNiaCarouselViewModel.openOfferUrl(
        offer: Offer.Carousel,
        pageIndex: Int,
        url: String
    ) {

        // Throws IndexOutOfBoundsException for a pageIndex outside offer.pages, before any event
        // is dispatched.
        val offerPage = offer.pages[pageIndex]
        storyViewTimer.analytics.dispatch(
            RenroNiaPageButtonClickedEvent(
                offer = offer,
                pageIndex = pageIndex,
                content = offerPage,
                url = url
            )
        )

        // Open a custom tab session when the browser service could be connected
        val session = customTabBrowserService.connect()?.let { client ->
            client.b(
                BrowserCallback(
                    analytics = analytics,
                    offer = offer,
                    url = url
                ),
                PendingIntent.getActivity(client.c, 0x2483, Intent(), PendingIntent.FLAG_IMMUTABLE)
            )
        }

        // Sent even when connect() returned null; the action then carries a null session.
        sendAction(CarouselAction.OpenOfferUrl(url, session))
    }
