/*
 * Actions the clickout view model sends to its view: navigation, load failure and timer
 * transitions.
 */
package selronia

import app.base.Action
import de.belnoza.syncclient.path.ResourcePath

sealed class SelroNiaEvent : Action() {

    object Back : SelroNiaEvent()

    data class OpenOfferDetail(val resourcePath: ResourcePath) : SelroNiaEvent()

    object TimerPaused : SelroNiaEvent()

    object TimerStopped : SelroNiaEvent()

    object TimerFinished : SelroNiaEvent()

    /**
     * Copies the start page and page count from the PageEvent.StartTimer that triggered it.
     */
    data class StartTimer(
        val startIndex: Int,
        val numberOfPages: Int
    ) : SelroNiaEvent()

    object LoadFailed : SelroNiaEvent()
}
