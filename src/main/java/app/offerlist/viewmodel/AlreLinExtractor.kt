/*
 * Turns an array of values into the list of chips held by its defined Option entries, dropping
 * non-Option entries and empty options.
 */
package app.offerlist.viewmodel

import app.util.monad.Option
import io.reactivex.rxjava3.functions.Function

internal object AlreLinExtractor : Function<Array<Any?>, List<OfferListItem.AlreLinChip>> {
    override fun apply(all: Array<Any?>) = all
        .filterIsInstance<Option<*>>()
        .mapNotNull { (if (it.isDefined()) it.getOrNull() else null) as OfferListItem.AlreLinChip? }
}
