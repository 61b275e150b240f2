/*
 * Sealed set of actions the carousel view model sends: missing offer, opening a detail page or
 * URL, moving between stories, and timer start, pause and resume.
 */
package app.offers.carousel

import de.belnoza.syncclient.path.ResourcePath
import ui.mvi.UiAction

sealed class CarouselAction : UiAction() {
    object OfferUnavailableAction : CarouselAction()

    data class OpenOfferDetail(val resourcePath: ResourcePath, val pageIndex: Int?) :
        CarouselAction()

    /**
     * session is null when the custom tab service gave no client.
     */
    data class OpenOfferUrl(val deepLinkUrl: String, val session: w.f_2?) :
        CarouselAction()

    object NextStoryAction : CarouselAction()
    object PreviousStoryAction : CarouselAction()

    object TimerPausedAction : CarouselAction()
    object TimerResumedAction : CarouselAction()

    data class StartTimer(val startIndex: Int, val numberOfPages: Int) : CarouselAction()
}
