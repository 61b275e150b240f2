package app.pass

import common.monad.Either
import sync.SyncedData

object PassResultWrapper : Fk.n_2<SyncedData<Pass>, Either<SyncedData<Pass>, Any>> {
    /**
     * Wraps the result as Left, the non-store-card branch.
     */
    override fun apply(it: SyncedData<Pass>) = Either.Left<SyncedData<Pass>, Any>(it)
}
