/*
 * Wraps a synced pass as Either.Left, with Any as the right-side type.
 */
package app.pass

import common.monad.Either
import sync.SyncedData

object PassResultWrapper : io.reactivex.rxjava3.functions.Function<SyncedData<Pass>, Either<SyncedData<Pass>, Any>> {
    override fun apply(it: SyncedData<Pass>) = Either.Left<SyncedData<Pass>>(it)
}
