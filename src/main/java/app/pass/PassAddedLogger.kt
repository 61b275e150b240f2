/*
 * Consumer that writes a fixed debug line when a synced pass is added and ignores the pass itself.
 */
package app.pass

import sync.SyncedData

object PassAddedLogger : io.reactivex.rxjava3.functions.Consumer<SyncedData<Pass>> {
    override fun accept(it: SyncedData<Pass>) {
        app.logging.Logger2.d("PassService: Pass successfully added")
    }
}
