/*
 * Actions the carousel view model sends to its view: requests to open an offer or a URL, timer
 * changes mapped from PageEvent, and the signal that no offer could be loaded.
 */
package offer.story

import app.base.Action
import de.belnoza.syncclient.path.ResourcePath
import androidx.browser.customtabs.CustomTabsSession

sealed class SelroNiaCarouselEvent : Action() {
    object OfferUnavailable : SelroNiaCarouselEvent()
    object TimerPaused : SelroNiaCarouselEvent()
    /**
     * pageIndex is nullable, so a detail can be opened without a page position.
     */
    data class OpenOfferDetail(
        val resourcePath: ResourcePath,
        val pageIndex: Int?
    ) : SelroNiaCarouselEvent()

    /**
     * session is null when the custom tab connector returned no connection.
     */
    data class OpenOfferUrl(
        val deepLinkUrl: String,
        val session: CustomTabsSession?
    ) : SelroNiaCarouselEvent()

    object TimerStarted : SelroNiaCarouselEvent()
    object TimerStopped : SelroNiaCarouselEvent()
    object TimerResumed : SelroNiaCarouselEvent()
    /**
     * Sent for PageEvent.StartTimer with the start page and the total page count.
     */
    data class StartTimer(val startIndex: Int, val numberOfPages: Int) : SelroNiaCarouselEvent()
}
