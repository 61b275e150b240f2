/*
 * Wraps a synced item's possibly null data in an Option through Option.Factory.ofNullable.
 */
package app.factory

import common.monad.Option
import sync.SyncedData

object LogoIdentityExtractor : Fk.n_2<SyncedData<*>, Option<*>> {
    override fun apply(input: SyncedData<*>): Option<*> = Option.Factory.ofNullable(input.data)
}
