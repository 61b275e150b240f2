/*
 * Converts an optional synced pass into a PassDisplayedEvent for the watch app, built from the
 * pass data with a false flag and the CARD_LIST source.
 */
package app.giftcard3

import analytics.pass.PassDisplaySource
import app.analytics.events.PassDisplayedEvent
import app.pass.Pass
import app.sync6.SyncedData
import app.util.monad.Option
import apptype.AppType
import io.reactivex.rxjava3.functions.Function

object PassDisplayEventMapper : Function<Option<SyncedData<Pass>>, PassDisplayedEvent> {
    override fun apply(syncedPass: Option<SyncedData<Pass>>): PassDisplayedEvent {
        // An empty Option throws IllegalStateException through error.
        val pass = syncedPass.getOrNull() ?: error("pass display event for wear cannot be generated for a non existing pass")
        return PassDisplayedEvent(pass.data, false, PassDisplaySource.CARD_LIST, AppType.WATCH_APP)
    }
}
