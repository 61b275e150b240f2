/*
 * Turns a synced gift card product into an optional transaction item for one fixed order, through
 * apply. Product data is read first: without it the result is an empty Option. With it, the view
 * model builds the item from the order plus the product's name, logo colours and logo.
 */
package app.giftcards.ui

import Bk.f_2
import Fk.n_2
import Lk.G_2
import app.giftcards.model.GiftCardTransactionItem
import app.model.FundingCardBasedGiftCardOrder
import app.model.GiftCardProduct
import common.monad.Option
import de.belnoza.ui.giftcards.overview.transactions.GiftCardTransactionsViewModel
import sync.SyncedData

class ProductResourceMapper(
    private val viewModel: GiftCardTransactionsViewModel,
    private val orderResource: SyncedData<FundingCardBasedGiftCardOrder>
) : n_2<SyncedData<GiftCardProduct>, G_2<Option<GiftCardTransactionItem>>> {
    override fun apply(productResource: SyncedData<GiftCardProduct>): G_2<Option<GiftCardTransactionItem>> {
        val product = productResource.data
        return if (product == null) {
            f_2.u(Option.None.NONE)
        } else {
            val transactionItem = viewModel.buildTransactionItem(
                order = orderResource,
                productName = product.productName,
                logoColors = product.logoColorScheme,
                logo = product.logo
            )
            // ofNullable makes a null from buildTransactionItem end up as NONE as well, just like
            // missing product data.
            f_2.u(Option.Factory.ofNullable(transactionItem))
        }
    }
}
