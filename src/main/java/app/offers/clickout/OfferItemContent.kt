/*
 * Draws the grid cell for one index: a header becomes LabeledText with its title and issuer, and a
 * collection item becomes an OfferCard built from its fields.
 */
package app.offers.clickout

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState.DisplayPageItem.DisplayClickoutCollection.CollectionElement
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState.DisplayPageItem.DisplayClickoutCollection.CollectionElement.Header
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState.DisplayPageItem.DisplayClickoutCollection.CollectionElement.CollectionItem

internal class OfferItemContent(
    private val items: List<CollectionElement>,
) : @Composable (LazyStaggeredGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyStaggeredGridItemScope, index: Int) {
        // The index must be valid for items, or the lookup throws.
        when (val item = items[index]) {
            is Header -> LabeledText(item.collectionTitle, item.collectionIssuer)
            is CollectionItem -> OfferCard(
                offer = item.issuer,
                title = item.title,
                details = item.offerDetails,
                subtitle = item.subtitle,
                image = item.imageSource,
                label = item.ctaLabel,
                action = item.ctaUrl,
                onClick = item.onClick,
            )
        }
    }
}
