/*
 * Picks each collection element's span in the staggered grid. Headers always fill the whole line,
 * and items take a single lane unless they are highlighted.
 */
package app.offers.clickout

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState.DisplayPageItem.DisplayClickoutCollection.CollectionElement

val CollectionElementMapper: (OfferDetailState.DisplayPageItem.DisplayClickoutCollection.CollectionElement) -> StaggeredGridItemSpan = { element ->
    when (element) {
        is CollectionElement.CollectionItem -> {
            // A highlighted item stretches across every lane, for example as a wide featured card
            // above two single-lane neighbours.
            if (!element.highlighted) StaggeredGridItemSpan.SingleLane else StaggeredGridItemSpan.FullLine
        }
        is CollectionElement.Header -> {
            StaggeredGridItemSpan.FullLine
        }
    }
}
