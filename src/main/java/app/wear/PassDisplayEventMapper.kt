/*
 * Turns an optional synced pass into a pass-displayed analytics event for the watch app,
 * unwrapping the synced data first.
 */
package app.wear

import analytics.events.PassDisplayedEvent
import apptype.AppType
import app.pass.Pass
import app.sync6.SyncedData
import app.util.monad.Option
import pass.PassDisplaySource

object PassDisplayEventMapper : io.reactivex.functions.Function<Option<SyncedData<Pass>>, PassDisplayedEvent> {
    override fun apply(passOptional: Option<SyncedData<Pass>>): PassDisplayedEvent {
        // An empty Option throws IllegalStateException.
        val pass = passOptional.getOrNull() ?: throw IllegalStateException("pass display event for wear cannot be generated for a non existing pass")
        // Every event gets false as its flag, the card-list source and the watch app type.
        return PassDisplayedEvent(pass.data, false, PassDisplaySource.CARD_LIST, AppType.WATCH_APP)
    }
}
