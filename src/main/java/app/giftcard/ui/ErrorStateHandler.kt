package app.giftcard.ui

import io.reactivex.rxjava3.functions.Consumer

/**
 * Sends a retry to the view model whenever the sync state turns to [SyncState.ERROR].
 */
class ErrorStateHandler(
    private val viewModel: GiftCardProductsViewModel,
) : Consumer<SyncState> {

    override fun accept(t: SyncState) {
        // Every ERROR value sends a retry, even repeated ones in a row.
        if (t == SyncState.ERROR) {
            viewModel.onViewEvent(ViewEvent.Retry)
        }
    }
}
