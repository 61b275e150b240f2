/*
 * Defines the actions the leaflet view model hands to its fragment: opening offer details,
 * closing, moving between stories, and stopping, resuming or starting the story timer. The two
 * classes that carry data define equality by hand, comparing every field, so two instances built
 * from the same values are equal.
 */
package selronia.leaflet

import app.base.Action
import de.belnoza.syncclient.path.ResourcePath

/**
 * Actions handled by SelroNiaLeafletFragment.onUiAction. The object cases carry no data, so each
 * is a single shared instance.
 */
sealed class SelroNiaAction : Action() {
    /**
     * A null pageIndex is passed on as the page when the offer detail screen opens.
     */
    class OpenOfferDetailAction(
        val resourcePath: ResourcePath,
        val pageIndex: Int?,
    ) : SelroNiaAction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OpenOfferDetailAction) return false

            if (resourcePath != other.resourcePath) return false
            if (pageIndex != other.pageIndex) return false

            return true
        }

        override fun hashCode(): Int {
            var result = resourcePath.hashCode()
            // A null pageIndex adds 0, so null and 0 give the same hash even though they are not
            // equal.
            result = 31 * result + (pageIndex?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "OpenOfferDetail(resourcePath=$resourcePath, pageIndex=$pageIndex)"
        }
    }

    object CloseAction : SelroNiaAction()

    object NextStoryAction : SelroNiaAction()

    object PreviousStoryAction : SelroNiaAction()

    object StopTimerAction : SelroNiaAction()

    object ResumeStoryAction : SelroNiaAction()

    class StartTimerAction(
        val startIndex: Int,
        val numberOfPages: Int,
    ) : SelroNiaAction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StartTimerAction) return false

            if (startIndex != other.startIndex) return false
            if (numberOfPages != other.numberOfPages) return false

            return true
        }

        override fun hashCode(): Int {
            // For startIndex 2 and numberOfPages 5 the hash is 31 * 2 + 5 = 67.
            var result = startIndex
            result = 31 * result + numberOfPages
            return result
        }

        override fun toString(): String {
            return "StartTimer(startIndex=$startIndex, numberOfPages=$numberOfPages)"
        }
    }
}
