/*
 * Maps an incoming URI to navigation targets when its first path segment is "offers", and returns
 * null for any other path. With an offer id as the second segment, it fetches the offer from the
 * lazily obtained OfferService. A found offer yields the offers tab followed by an offer detail
 * intent that carries a mapped open source and a page number. An unknown offer, or a path with no
 * id, yields only the offers tab.
 */
package offers2

import android.content.Context
import android.net.Uri
import app.deeplink2.DeepLinkAction
import app.deeplink2.DeepLinkHandler
import app.deeplink2.DeepLinkTab
import app.deeplink2.NavigationTarget
import app.events.appstart2.AppStartSource
import app.events.offeropen.OfferOpenSource
import app.offers.OfferService
import de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity
import dagger.Lazy
import logging.Logger

class OfferDeepLinkProcessor(
    private val offerService: Lazy<OfferService>,
    private val context: Context,
) : DeepLinkHandler {
    override val paths = listOf("app.stocardapp.com")

    override suspend fun handle(uri: Uri): DeepLinkAction? {
        val pathSegments = uri.pathSegments
        val sourceString = uri.getQueryParameter("source")
        val pageString = uri.getQueryParameter("page")
        // A missing parameter or a null lookup result falls back to URL_SCHEME, so source is never
        // null below.
        val source = sourceString
            ?.let(AppStartSource.Lookup::fromValue)
            ?: AppStartSource.URL_SCHEME

        if (pathSegments.getOrNull(0) == "offers") {
            // True for two or more segments: for example, /offers/abc has size 2 and the id abc,
            // and any segments after the id are ignored.
            if (pathSegments.size in 2..<Integer.MAX_VALUE) {
                val offerId = pathSegments[1]
                val initialSource = when (source) {
                    AppStartSource.NOTIFICATION -> OfferOpenSource.NOTIFICATION
                    AppStartSource.LOCATION_NOTIFICATION -> OfferOpenSource.LOCATION_NOTIFICATION
                    AppStartSource.BOTTOM_SHEET -> OfferOpenSource.OFFER_REDIRECT
                    AppStartSource.URL_SCHEME -> OfferOpenSource.URL_SCHEME
                    else -> {
                        Logger.logException(
                            IllegalStateException("The Source $source is not supported in the BrataVexSource")
                        )
                        null
                    }
                } ?: OfferOpenSource.URL_SCHEME

                val offer = offerService.get().observeOffer(offerId).value().getOrNull()
                val offerScreenTarget = NavigationTarget.ScreenTarget(DeepLinkTab.OFFERS)
                // A missing or non-numeric page such as page=x gives 0, and page=3 gives 3.
                val displayPage = pageString?.toIntOrNull() ?: 0

                return if (offer != null) {
                    val offerDetailPageIntent = OfferDetailActivity.Launcher.createIntent(
                        context,
                        offer.resourcePath,
                        initialSource,
                        displayPage
                    )
                    val offerDetailPageIntentTarget = NavigationTarget.IntentTarget(offerDetailPageIntent)

                    DeepLinkAction(
                        listOf(
                            offerScreenTarget,
                            offerDetailPageIntentTarget,
                        )
                    )
                } else {
                    Logger.log("OfferDeepLinkProcessor: offer scheme handling failed, offer doesn't exist")
                    DeepLinkAction(listOf(offerScreenTarget))
                }
            }

            // Reached only for the single segment /offers, because every longer path returns
            // inside the branch above.
            val navigationTarget = NavigationTarget.ScreenTarget(DeepLinkTab.OFFERS)
            return DeepLinkAction(listOf(navigationTarget))
        }

        return null
    }
}
