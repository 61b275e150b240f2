package app.pass

import common.monad.Option
import sync.SyncedData

object ResultUnwrapper : Fk.n_2<Option<SyncedData<Pass>>, SyncedData<Pass>> {
    /**
     * Throws on an empty Option, so only Some values may reach it.
     */
    override fun apply(it: Option<SyncedData<Pass>>) = it.orNull()!!
}
