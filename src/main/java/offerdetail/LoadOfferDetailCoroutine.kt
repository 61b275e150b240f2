/*
 * Suspends until the view model's custom tab browser service connects, then wraps the possibly
 * null client in an Option.
 */
package offerdetail

import androidx.browser.customtabs.CustomTabsClient
import common.monad.Option
import de.belnoza.belnoza.feature.offers.ui.OfferDetailViewModel

internal suspend fun loadOfferDetail(
    viewModel: OfferDetailViewModel,
): Option<CustomTabsClient> = Option.ofNullable(
    viewModel.customTabBrowserService.connect()
)
