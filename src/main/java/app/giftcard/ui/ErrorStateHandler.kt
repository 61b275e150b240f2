package app.giftcard.ui

import b50.f_2

/**
 * Sends a retry to the view model whenever the sync state turns to [SyncState.ERROR].
 */
class ErrorStateHandler(
    private val viewModel: GiftCardProductsViewModel,
) : f_2<SyncState> {

    override fun accept(t: SyncState) {
        // Every ERROR value sends a retry, even repeated ones in a row.
        if (t == SyncState.ERROR) {
            viewModel.onEvent(ViewEvent.Retry)
        }
    }
}
