/*
 * A public entry point that passes the offers and modifier unchanged to CollectionList.
 */
package app.offers.clickout

import kotlinx.collections.immutable.ImmutableList
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState.DisplayPageItem.DisplayClickoutCollection.CollectionElement

@Composable
fun OfferListScreen(
    offers: ImmutableList<CollectionElement>,
    modifier: Modifier,
) = CollectionList(offers, modifier)
