/*
 * Logs every sync state it receives under the handler's prefix; as a Consumer it returns nothing.
 */
package app.push2

import app.logging.Logger2
import sync2.SyncState

object SyncStateLogger : io.reactivex.rxjava3.functions.Consumer<SyncState> {

    @Throws(Exception::class)
    override fun accept(syncState: SyncState) {
        Logger2.log("PushMessageHandlerLegacy: sync refresh state $syncState")
    }
}
