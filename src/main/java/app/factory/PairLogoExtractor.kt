package app.factory

import common.monad.Option
import sync.SyncedData

/**
 * Null data maps to an empty option, the same as LogoIdentityExtractor.
 */
object PairLogoExtractor : Fk.n_2<SyncedData<*>, Option<*>> {
    override fun apply(input: SyncedData<*>): Option<*> =
        Option.Factory.ofNullable(input.data)
}
