/*
 * Turns an array of mixed values into a list of only its Option entries, keeping their order, as
 * an RxJava Function.
 */
package de.belnoza.ui.giftcards.overview.transactions

import app.giftcard.model.GiftCardTransactionItem
import io.reactivex.rxjava3.functions.Function
import app.util.monad.Option

object FilterTransactions : Function<Array<Any>, List<Option<GiftCardTransactionItem>>> {
    override fun apply(all: Array<Any>): List<Option<GiftCardTransactionItem>> {
        val transactionItems: MutableList<Option<GiftCardTransactionItem>> = mutableListOf()

        for (result in all) {
            // Any element that is not an Option is skipped, so an empty or Option-free array gives
            // an empty list.
            if (result is Option<*>) {
                transactionItems.add(result as Option<GiftCardTransactionItem>)
            }
        }

        return transactionItems
    }
}
