package app.offers.clickout

import Cl.b_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState.DisplayPageItem.DisplayClickoutCollection.CollectionElement

/**
 * Passes offers and modifier through unchanged.
 */
@Composable
fun OfferListScreen(
    offers: b_2<CollectionElement>,
    modifier: Modifier,
) = CollectionList(offers, modifier)
