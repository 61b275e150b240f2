/*
 * Lists the UI actions the leaflet view model sends to its screen: failure, closing, opening offer
 * detail, and controlling the page timer.
 */
package offer.story.leaflet

import de.belnoza.syncclient.path.ResourcePath
import ui.mvi.UiAction

sealed class LeafletEvent : UiAction() {

    object Error : LeafletEvent()
    object Close : LeafletEvent()

    data class OpenOfferDetail(val resourcePath: ResourcePath, val pageIndex: Int?) : LeafletEvent()

    object Pause : LeafletEvent()
    object Next : LeafletEvent()
    object Resume : LeafletEvent()

    data class StartTimer(val startIndex: Int, val numberOfPages: Int) : LeafletEvent()

}
