package app.sync5

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import h50.f_2
import h50.h0_2
import h50.v0_2
import n50.b_2
import x40.a_2
import x40.r_2

class SyncedDataSource(val contentResolver: ContentResolver, scheduler: b_2) {
    val scheduler: r_2 = scheduler

    /**
     * The source subscribes and observes on the same scheduler, and every row read goes through
     * mapper.
     */
    fun <T> observe(uri: Uri, syncRequired: Boolean, mapper: (Cursor) -> T): h0_2<Long, T> {
        val subscribe = ContentObserverSubscribe(
            dataSource = this,
            uri = uri,
            syncRequired = syncRequired,
        )

        // subscribes and observes on the same scheduler
        val observed = v0_2(f_2(subscribe, a_2.LATEST), scheduler, false).u(scheduler)
        return h0_2(observed, ObserveMapper(this, uri, mapper))
    }

    /**
     * Created lazily once, so all content observer callbacks of this source share one started
     * background thread.
     */
    val observerHandler by lazy {
        val thread = HandlerThread("rx-content-resolver-callback-handler")
        thread.start()
        val handler = Handler(thread.looper)
        handler
    }

}
