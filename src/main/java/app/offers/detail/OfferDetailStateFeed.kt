package app.offers.detail

import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import app.util.monad.Option
import kotlinx.coroutines.CoroutineScope

/**
 * Wraps the value fetched from the view model's feed source into an [Option]
 */
class OfferDetailStateFeed(
    private val viewModel: OfferDetailViewModel
) : suspend (CoroutineScope) -> Option<*> {

    /**
     * Each call connects to the custom tabs service and wraps its result in an Option.
     */
    override suspend fun invoke(scope: CoroutineScope): Option<*> = Option.of(viewModel.customTabBrowserService.connect())

}
