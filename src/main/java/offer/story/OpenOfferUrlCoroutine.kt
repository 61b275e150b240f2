/*
 * Handles a tap on a carousel page link. It dispatches a click analytics event for the page, then
 * tries to open a custom tab session whose navigation events go to a BrowserCallback. Last, it
 * sends an OpenOfferUrl action that carries the URL and that session.
 */
package offer.story

import analytics.events.RenroNiaPageButtonClickedEvent
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsCallback
import app.card.content.CardContent
import offer.browser.BrowserCallback

class OpenOfferUrlCoroutine(
    private val viewModel: SelroNiaCarouselViewModel,
    private val offer: CardContent.Carousel,
    private val pageIndex: Int,
    private val url: String
) {

    suspend operator fun invoke() {
        // Indexing offer.pages throws if pageIndex is outside the page list, before any event is
        // sent.
        val currentPage = offer.pages[pageIndex]
        viewModel.reporter.analytics.dispatch(
            RenroNiaPageButtonClickedEvent(
                offer,
                pageIndex,
                currentPage,
                url
            )
        )
        val browserCallback = BrowserCallback(viewModel.analytics, offer, url)
        // When connect() returns null, the let block is skipped, so the action carries a null
        // session.
        val purchaseSessionDeferred = viewModel.customTabBrowserService.connect()?.let { customTabSession ->
            customTabSession.newSession(
                object : CustomTabsCallback() {
                    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
                        browserCallback.onBrowserResult(navigationEvent)
                    }
                },
                9347
            )
        }
        viewModel.sendAction(SelroNiaCarouselEvent.OpenOfferUrl(url, purchaseSessionDeferred))
    }

}
