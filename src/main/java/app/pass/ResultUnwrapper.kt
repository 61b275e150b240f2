/*
 * Returns the pass held by an Option and throws when the Option holds no value.
 */
package app.pass

import common.monad.Option
import sync.SyncedData

object ResultUnwrapper : io.reactivex.rxjava3.functions.Function<Option<SyncedData<Pass>>, SyncedData<Pass>> {
    override fun apply(it: Option<SyncedData<Pass>>) = it.value!!
}
