/*
 * Flattens an array into chips, skipping items that are not Options, empty Options and Options
 * holding null. A present value of another type makes the cast throw.
 */
package app.offerlist

import common.monad.Option

object NonNullValueCollector : Fk.n_2<Array<Any?>, List<OfferListState.AlreLinChip>> {
    override fun apply(all: Array<Any?>): List<OfferListState.AlreLinChip> =
        all.filterIsInstance<Option<*>>().mapNotNull { option ->
            if (option.isPresent()) option.get() as OfferListState.AlreLinChip? else null
        }
}
