/*
 * Turns a loaded logo item into an Option of its data; getLogo maps store results through it.
 */
package app.factory

import common.monad.Option
import sync.SyncedData

object PairLogoExtractor : io.reactivex.rxjava3.functions.Function<SyncedData<*>, Option<*>> {
    override fun apply(input: SyncedData<*>): Option<*> =
        Option.ofNullable(input.data)
}
