package appindex

import io.reactivex.functions.Action

/**
 * Ends the app index entry when the tracking completes.
 */
class AppIndexEntryAction(
    private val entry: AppIndexEntry,
    private val appIndexService: AppIndexService
) : Action {
    override fun run() {
        appIndexService.end(entry)
    }
}
