/*
 * Turns an ERROR load state into a ShowToast action on the view model and ignores every other
 * state.
 */
package giftcard.components

import app.functions.ThrowingConsumer

internal class ErrorStateHandler(private val viewModel: GiftCardStoreViewModel) :
        ThrowingConsumer<LoadState> {

    override fun accept(loadState: LoadState) {
        if (loadState == LoadState.ERROR) {
            viewModel.send(GiftCardStoreAction.ShowToast)
        }
    }

}
