package offer.story

import analytics.events.SelroNiaUrlOpened
import android.app.PendingIntent
import android.content.Intent
import app.card.content.CardContent
import offer.browser.BrowserCallback

class OpenOfferUrlCoroutine(
    private val viewModel: SelroNiaCarouselViewModel,
    private val offer: CardContent.Carousel2,
    private val pageIndex: Int,
    private val url: String
) {

    suspend operator fun invoke() {
        // pageIndex must be a valid page, or this throws before anything is recorded.
        val currentPage = offer.pages[pageIndex]
        // Recorded before connecting, so the open is tracked even when no session is created.
        viewModel.reporter.analytics.dispatch(
            SelroNiaUrlOpened(
                offer,
                pageIndex,
                currentPage,
                url
            )
        )
        // connect() may return null; the action then carries no session.
        val purchaseSessionDeferred = viewModel.customTabBrowserService.connect()?.let { customTabSession ->
            customTabSession.createSession(
                BrowserCallback(viewModel.analytics, offer, url),
                PendingIntent.getActivity(customTabSession.context, 9347, Intent(), PendingIntent.FLAG_IMMUTABLE)
            )
        }
        viewModel.sendAction(SelroNiaCarouselEvent.OpenOfferUrl(url, purchaseSessionDeferred))
    }

}
