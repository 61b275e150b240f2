/*
 * Combiner for arrays of latest values: it returns, in order, only the elements that are Option
 * instances.
 */
package de.belnoza.ui.giftcards.overview.transactions

import common.monad.Option

internal class TransactionResultFilter : io.reactivex.rxjava3.functions.Function<Array<Any?>, List<*>> {
    override fun apply(result: Array<Any?>): List<*> {
        return result.filterIsInstance<Option<*>>()
    }
}
