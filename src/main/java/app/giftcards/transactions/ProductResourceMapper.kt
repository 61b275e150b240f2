/*
 * Turns a synced gift-card product into a one-element stream holding a transaction item for one
 * fixed order, leaving item construction to the view model with the product's name, colour scheme
 * and logo.
 */
package app.giftcards.transactions

import app.giftcard.model.GiftCardTransactionItem
import app.model.FundingCardBasedGiftCardOrder
import app.model.GiftCardProduct
import app.sync6.SyncedData
import app.util.monad.Option
import b50.Function
import de.belnoza.ui.giftcards.overview.transactions.GiftCardTransactionsViewModel
import x40.Flowable

class ProductResourceMapper(
    private val viewModel: GiftCardTransactionsViewModel,
    private val order: SyncedData<FundingCardBasedGiftCardOrder>
) : Function<SyncedData<*>, Flowable<Option<GiftCardTransactionItem>>> {
    override fun apply(productResource: SyncedData<*>): Flowable<Option<GiftCardTransactionItem>> {
        // A null product yields Option.None rather than an empty stream, so downstream always
        // receives exactly one emission per product.
        val gcProduct = productResource.data as GiftCardProduct?
        val result: Flowable<Option<GiftCardTransactionItem>> = if (gcProduct == null) Flowable.just(Option.None) else {
            val transaction = viewModel.createItem(order, gcProduct.productName, gcProduct.logoColorScheme, gcProduct.logo)
            Flowable.just(Option.of(transaction))
        }

        return result
    }
}
