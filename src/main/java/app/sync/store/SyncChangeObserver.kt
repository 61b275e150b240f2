/*
 * Turns ContentObserver change callbacks, delivered on the given Handler, into emissions on a
 * Flowable emitter.
 */
package app.sync.store

import io.reactivex.rxjava3.core.FlowableEmitter
import android.database.ContentObserver
import android.os.Handler

internal class SyncChangeObserver(emitter: FlowableEmitter<Long>, handler: Handler) :
  ContentObserver(handler) {
  private val changes = emitter

  override fun onChange(selfChange: Boolean) {
    // The value itself carries nothing; subscribers react only to the fact of a change.
    changes.onNext(1L)
  }
}
