package app.sync5

import android.database.ContentObserver
import android.net.Uri
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.core.FlowableOnSubscribe

/**
 * Emits once at subscription and again on every change the content resolver reports for [uri]
 * (and, when [syncRequired] is set, for every uri below it). The observer is unregistered on
 * cancel.
 */
internal class ContentObserverSubscribe(
    private val dataSource: SyncedDataSource,
    private val uri: Uri,
    private val syncRequired: Boolean,
) : FlowableOnSubscribe<Uri> {
    override fun subscribe(emitter: FlowableEmitter<Uri>) {
        val observer = object : ContentObserver(dataSource.observerHandler) {
            override fun onChange(selfChange: Boolean) {
                emitter.onNext(uri)
            }
        }
        dataSource.contentResolver.registerContentObserver(uri, syncRequired, observer)
        emitter.setCancellable { dataSource.contentResolver.unregisterContentObserver(observer) }
        emitter.onNext(uri)
    }
}
