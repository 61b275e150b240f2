/*
 * Logs a failed provider-list state feed and replaces it with an empty Flowable, so the downstream
 * stream completes without emitting any state.
 */
package de.belnoza.ui.cards.stores

import app.functions.ThrowingFunction
import io.reactivex.rxjava3.core.Flowable
import app.ui.selectprovider.ProviderListUiState
import logging.Logger

class FeedErrorHandler : ThrowingFunction<Throwable, Flowable<ProviderListUiState>> {
    override fun apply(error: Throwable): Flowable<ProviderListUiState> {
        Logger.error(error, "${ProviderListUiState::class.simpleName} feed failed")
        Logger.error(error, "SelectProviderViewModel: view state feed error")
        return Flowable.empty()
    }
}
