/*
 * Turns a content URI into a Flowable. ContentObserverSubscribe, given this source, the URI and
 * syncRequired, produces the items, and BackpressureStrategy.LATEST keeps only the newest when
 * downstream lags. ObserveMapper, given the URI and mapper, produces each result, and subscription
 * and delivery both run on the injected scheduler.
 */
package app.sync5

import io.reactivex.rxjava3.core.Flowable

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import io.reactivex.rxjava3.internal.operators.flowable.FlowableMap
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Scheduler

class SyncedDataSource(val contentResolver: ContentResolver, scheduler: Scheduler) {
    val scheduler: Scheduler = scheduler

    fun <T : Any> observe(uri: Uri, syncRequired: Boolean, mapper: (Cursor) -> T): Flowable<T> {
        val subscribe = ContentObserverSubscribe(
            dataSource = this,
            uri = uri,
            syncRequired = syncRequired,
        )

        // subscribes and observes on the same scheduler
        val observed = Flowable.create(subscribe, BackpressureStrategy.LATEST).subscribeOn(scheduler, false).observeOn(scheduler)
        return FlowableMap(observed, ObserveMapper(this, uri, mapper))
    }

    /**
     * The first access starts the named thread; later accesses reuse the same Handler.
     */
    val observerHandler by lazy {
        val thread = HandlerThread("rx-content-resolver-callback-handler")
        thread.start()
        val handler = Handler(thread.looper)
        handler
    }

}
