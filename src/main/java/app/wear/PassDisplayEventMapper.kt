package app.wear

import analytics.events.PassDisplayedEvent
import app.common.AppType
import app.pass.Pass
import common.monad.Option
import pass.PassDisplaySource
import sync.SyncedData

object PassDisplayEventMapper : Fk.n_2<Option<SyncedData>, PassDisplayedEvent> {
    override fun apply(passOptional: Option<SyncedData>): PassDisplayedEvent {
        // An empty Option throws IllegalStateException. The synced data must be a Pass, or the
        // cast fails.
        val pass = passOptional.value ?: throw IllegalStateException("pass display event for wear cannot be generated for a non existing pass")
        return PassDisplayedEvent(pass.data as Pass, false, PassDisplaySource.CARD_LIST, AppType.WATCH_APP)
    }
}
