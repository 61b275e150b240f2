/*
 * Turns content change notifications, delivered on the given Handler, into emissions of 1 on a
 * Flowable emitter.
 */
package app.sync5

import android.database.ContentObserver
import android.os.Handler
import io.reactivex.rxjava3.core.Emitter
import io.reactivex.rxjava3.core.FlowableEmitter

class SyncChangeObserver(emitter: FlowableEmitter<Long>, handler: Handler) :
    ContentObserver(handler) {
    val changes: Emitter<Long> = emitter

    override fun onChange(selfChange: Boolean) {
        changes.onNext(1)
    }
}
