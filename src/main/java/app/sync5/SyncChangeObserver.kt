package app.sync5

import android.database.ContentObserver
import android.os.Handler
import h50.f_2
import x40.g_2

class SyncChangeObserver(emitter: f_2.a_2<Long>, handler: Handler) :
    ContentObserver(handler) {
    val changes: g_2<Long> = emitter

    /**
     * Emits 1 for every notification and ignores selfChange.
     */
    override fun onChange(selfChange: Boolean) {
        changes.d(1)
    }
}
