package appindex

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Starts the app index entry when the tracking is subscribed.
 */
class AppIndexEntryConsumer(
    private val entry: AppIndexEntry,
    private val appIndexService: AppIndexService
) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        appIndexService.start(entry)
    }
}
