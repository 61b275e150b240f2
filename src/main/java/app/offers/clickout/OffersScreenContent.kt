/*
 * Shows the clickout collection list when the state is a DisplayClickoutCollection. Any other
 * state, including null before the first value arrives, finishes the hosting activity.
 */
package app.offers.clickout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState

@Composable
fun OffersScreenContent(
    fragment: OffersFragment,
    stateHolder: State<OfferDetailState?>
) {
    val state = stateHolder.value
    when (state) {
        is OfferDetailState.DisplayPageItem.DisplayClickoutCollection -> {
            CollectionList(
                collectionElements = state.collectionElements,
                null,
            )
        }
        else -> {
            fragment.requireActivity().finish()
        }
    }
}
