package app.offers.clickout

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState.DisplayPageItem.DisplayClickoutCollection.CollectionElement
import kotlinx.collections.immutable.ImmutableList

/**
 * The clickout collection as a screen: the grid of its elements inside a scaffold, whose padding
 * the grid applies.
 */
@Composable
fun CollectionList(
    collectionElements: ImmutableList<CollectionElement>,
    modifier: Modifier?,
) {
    Scaffold(modifier = modifier ?: Modifier, content = OfferListContent(collectionElements))
}
