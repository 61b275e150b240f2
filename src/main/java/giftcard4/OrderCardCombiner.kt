/*
 * Given an optional synced order, builds the source that feeds the product detail screen. It hands
 * f_2.e three things: the product fetched at the view model's resourcePath, a gift card lookup for
 * the order, and a GiftCardCombiner holding the input.
 */
package giftcard4

import b50.n_2
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailViewModel
import h50.h0_2
import app.model.FundingCardBasedGiftCardOrder
import app.util.monad.Option
import app.sync6.SyncedData
import util5.toResourcePath
import x40.f_2

class OrderCardCombiner(val viewModel: GiftCardProductDetailViewModel) : n_2<Option<*>, Any> {
    override fun apply(input: Option<*>): Any {
        val resourcePath = viewModel.resourcePath
        val productFlowable = viewModel.giftCardProductService.get().fetchResource(resourcePath)
        val orderResourceObject = input.getOrNull() as SyncedData<FundingCardBasedGiftCardOrder>?
        val giftCard = orderResourceObject?.data?.giftCard
        // The path is null when the order, its data or its gift card is missing; that leads to the
        // f_2.t(Option.None) branch.
        val path = giftCard?.toResourcePath()
        // Without a linked gift card the product is still combined, with an empty gift card.
        val flowable = if (path == null) {
            f_2.t(Option.None)
        } else {
            h0_2(viewModel.giftCardService.get().findByPath(path), FundingCardMapper).m()
        }
        // The input is cast unchecked to the order Option type so GiftCardCombiner can hold it.
        // Its pairs take the order from this input and the gift card from the second source.
        return f_2.e(
            productFlowable,
            flowable,
            GiftCardCombiner(input as Option<SyncedData<FundingCardBasedGiftCardOrder>>)
        )
    }
}
