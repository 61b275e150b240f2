package de.belnoza.ui.cards.detail

import app.card.content.OfferBundle
import common.monad.Option

internal class CouponOffersMapper(private val viewModel: CardDetailViewModel) :
        io.reactivex.rxjava3.functions.Function<List<OfferBundle>, Option<CardDetailViewState.OffersItemState>> {

    override fun apply(offers: List<OfferBundle>): Option<CardDetailViewState.OffersItemState> {
        // At most two offers get a slot. For example, five offers with four non-empty give two
        // shown, moreItemsHiddenCount 3 and moreItemsCount 4.
        val limitedSet = offers.take(2)
        val nonEmptyCount = offers.count { !it.offer.isEmpty }
        val hiddenCount = offers.size - limitedSet.size

        // An empty offer list yields Option.None, which hides the offers section.
        val offerItemState = when (limitedSet.isNotEmpty()) {
            true -> {
                val ids = limitedSet.map { it.offer.toResourcePath() to it.offerPlacement.content.imageUrl }
                CardDetailViewState.OffersItemState(
                        firstItem = ids.getOrNull(0),
                        secondItem = ids.getOrNull(1),
                        moreItemsCount = nonEmptyCount,
                        moreItemsHiddenCount = hiddenCount,
                        onImageClick = viewModel::openOfferDetails,
                        onUpdated = MarkLoyaltyDetailsSeenAction(limitedSet, viewModel),
                        onViewMoreClick = viewModel::openOfferList
                )
            }
            false -> null
        }

        return Option.ofNullable(offerItemState)
    }

}
