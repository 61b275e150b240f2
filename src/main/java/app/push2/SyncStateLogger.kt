package app.push2

import logging.Logger2
import sync2.SyncState

/**
 * Only logs the state it receives and returns nothing.
 */
object SyncStateLogger : Fk.f_2<SyncState> {

    @Throws(Exception::class)
    override fun accept(syncState: SyncState) {
        Logger2.log("PushMessageHandlerLegacy: sync refresh state $syncState")
    }
}
