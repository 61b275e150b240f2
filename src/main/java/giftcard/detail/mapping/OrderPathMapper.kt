/*
 * Builds the combined load for a gift card order. It observes the view model's product at
 * resourcePath and, when the order names a gift card, fetches that card as an Option. It then
 * joins both streams with a GiftCardPairCombiner bound to the order.
 */
package giftcard.detail.mapping

import app.functions.ThrowingFunction
import app.model.FundingCardBasedGiftCardOrder
import app.util.LoadResult
import common.monad.Option
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailViewModel
import reference.ErrorFactory
import sync.SyncedData

class OrderPathMapper(
    private val viewModel: GiftCardProductDetailViewModel
) : ThrowingFunction<Option<SyncedData<FundingCardBasedGiftCardOrder>>, LoadResult<*>> {
    override fun apply(order: Option<SyncedData<FundingCardBasedGiftCardOrder>>): LoadResult<*> {
        val giftCardSource =
            viewModel.giftCardProductService.get().observe(viewModel.resourcePath)

        // Any null along this chain, whether an empty order, missing data, a missing giftCard or
        // no path, falls back to an immediate Option.None, so combineLatest still has a second
        // source.
        val giftCard = order.value
            ?.data
            ?.giftCard
            ?.let(ErrorFactory::toResourcePath)
            ?.let { giftCardPath ->
                viewModel.giftCardService
                    .get()
                    .fetch(giftCardPath)
                    .map(FundingCardMapper)
                    .distinctUntilChanged()
            }
            ?: LoadResult.just(Option.None)

        return LoadResult.combineLatest(
            giftCardSource,
            giftCard,
            GiftCardPairCombiner(order)
        )
    }
}
