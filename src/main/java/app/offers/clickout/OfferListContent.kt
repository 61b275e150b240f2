/*
 * Copies the offers into a snapshot list, shows them in a two-column staggered grid, and calls
 * onImpress on each element of the visible set whenever that set changes, with scroll position
 * saved across recreation.
 */
package app.offers.clickout

import kotlinx.collections.immutable.ImmutableList
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.unit.dp
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState.DisplayPageItem.DisplayClickoutCollection.CollectionElement

internal class OfferListContent(
    private val offers: ImmutableList<CollectionElement>,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(padding: PaddingValues) {
        // The list is copied again whenever offers changes, so later changes are picked up while
        // this stays in composition.
        val offerList = androidx.compose.runtime.remember(offers) { mutableStateListOf<CollectionElement>().apply { addAll(offers) } }
        // The Saver lets the scroll position survive configuration changes, and a fresh state
        // starts at the first item with zero offset.
        val listState = rememberSaveable(saver = LazyStaggeredGridState.Saver) {
            LazyStaggeredGridState(0, 0)
        }
        // Keyed on listState and offerList, so the derived state is rebuilt for a new grid state
        // or list. It recomputes when layout info or offerList changes.
        val visibleOffers = androidx.compose.runtime.remember(listState, offerList) {
            // The computation reads the grid layout info and the snapshot list, so it reruns when
            // either changes while the element lists it yields stay comparable by equality.
            derivedStateOf { VisibleOffersFunction(listState, offerList).invoke() }
        }
        val visibleOffersValue = visibleOffers.value
        // The effect restarts only when the key is not equal to the previous one, and lists
        // compare element by element; if items 0 to 3 are visible and scrolling reveals item 4,
        // onImpress runs again for all five, including the four seen before.
        LaunchedEffect(visibleOffersValue) {
            visibleOffersValue.forEach { it.onImpress() }
        }
        // The outer padding is applied around the grid, then 12 dp of content padding inside it,
        // with 8 dp gaps between items and columns.
        LazyVerticalStaggeredGrid(
            columns        = StaggeredGridCells.Fixed(2),
            state          = listState,
            verticalItemSpacing    = 8.dp,
            horizontalArrangement  = Arrangement.spacedBy(8.dp),
            contentPadding         = PaddingValues(12.dp),
            modifier       = Modifier
                .padding(padding)
                .fillMaxSize(),
            content        = OfferGridContent(offerList)
        )
    }
}
