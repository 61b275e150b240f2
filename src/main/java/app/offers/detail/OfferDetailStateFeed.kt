package app.offers.detail

import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel
import app.util.monad.Option

/**
 * Wraps the value fetched from the view model's feed source into an [Option]
 */
class OfferDetailStateFeed(
    private val viewModel: OfferDetailViewModel
) : suspend (d70.h0_2) -> Option<*> {

    /**
     * Each call invokes feedSource.fetch and wraps its result in an Option.
     */
    override suspend fun invoke(scope: d70.h0_2): Option<*> = Option.invoke(viewModel.feedSource.fetch())

}
