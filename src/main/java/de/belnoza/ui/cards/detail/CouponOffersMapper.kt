/*
 * Turns the offer bundle list into the offers block state: the first two bundles become previews,
 * the remaining ones are counted as more, and an empty list gives a null state instead of a block.
 */
package de.belnoza.ui.cards.detail

import app.card.content.OfferBundle
import app.util.monad.Option

internal class CouponOffersMapper(private val viewModel: CardDetailViewModel) :
        io.reactivex.rxjava3.functions.Function<List<OfferBundle>, Option<CardDetailViewState.OffersItemState>> {

    override fun apply(offers: List<OfferBundle>): Option<CardDetailViewState.OffersItemState> {
        // Example: 5 bundles give 2 previews and numOfMore 3, while 1 bundle gives previewOffer2
        // null and numOfMore 0.
        val limitedSet = offers.take(2)
        // Counted over the whole list, not just the two previews: bundles whose offer is not
        // active, passed on as numOfNew.
        val nonEmptyCount = offers.count { !it.offer.isActive }
        val hiddenCount = offers.size - limitedSet.size

        val offerItemState = when (limitedSet.isNotEmpty()) {
            true -> {
                // A missing medium image URL becomes an empty string rather than null.
                val ids = limitedSet.map { it.offer.resourcePath to (it.offerPlacement.image?.urlMedium ?: "") }
                CardDetailViewState.OffersItemState(
                        previewOffer1 = ids.getOrNull(0),
                        previewOffer2 = ids.getOrNull(1),
                        numOfNew = nonEmptyCount,
                        numOfMore = hiddenCount,
                        onOffersItemClicked = viewModel::openOfferDetails,
                        impressionCallback = MarkLoyaltyDetailsSeenAction(limitedSet, viewModel),
                        onCardClicked = viewModel::openOfferList
                )
            }
            false -> null
        }

        return Option.of(offerItemState)
    }

}
