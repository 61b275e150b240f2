package de.belnoza.ui.cards.stores

import app.functions.ThrowingFunction
import io.reactivex.rxjava3.core.Flowable as LoadResult
import app.ui.selectprovider.ProviderListUiState
import logging.Logger

/**
 * Logs a feed failure and replaces it with an empty result instead of passing the error on.
 */
class FeedErrorHandler : ThrowingFunction<Throwable, LoadResult<ProviderListUiState>> {
    override fun apply(error: Throwable): LoadResult<ProviderListUiState> {
        Logger.error(error, "${ProviderListUiState::class.simpleName} feed failed")
        Logger.error(error, "SelectProviderViewModel: view state feed error")
        return LoadResult.empty()
    }
}
