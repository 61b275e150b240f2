/*
 * Turns a synced order into a product lookup. If the order has a gift card, it calls the view
 * model's giftCardProductService to fetch the product at that gift card's resource path. Otherwise
 * it returns f_2.t applied to Option.None.
 */
package app.giftcard

import app.sync6.SyncedData
import app.util.monad.Option
import app.util.toResourcePath
import b50.n_2
import de.belnoza.ui.giftcards.overview.details.GiftCardTransactionDetailsViewModel
import app.model.FundingCardBasedGiftCardOrder
import x40.f_2

class OrderToFundingCardMapper<T, R>(val viewModel: GiftCardTransactionDetailsViewModel) :
    n_2<SyncedData<FundingCardBasedGiftCardOrder>, Any> {
    override fun apply(order: SyncedData<FundingCardBasedGiftCardOrder>): Any {
        // Both a null order.data and a null giftCard lead to the empty branch.
        val giftCard = order.data?.giftCard
        return if (giftCard == null) {
            f_2.t(Option.None)
        } else {
            viewModel.giftCardProductService.get()
                .fetchProduct(giftCard.toResourcePath())
        }
    }
}
