/*
 * Turns links on the two listed hosts into deep-link actions for offers. A path of offers plus a
 * key looks the offer up through the lazily obtained OfferService and maps the source query
 * parameter to an open source. It then returns an offers-category action followed by the offer
 * detail screen. A bare offers path returns only the category, and any other path returns null so
 * the link is not handled here.
 */
package app.deeplink3

import android.content.Context
import android.net.Uri
import de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity
import deeplink.DeepLinkAction
import deeplink.DeepLinkCategory
import deeplink.DeepLinkProcessor
import deeplink.DeepLinkResult
import app.logging.Logger2
import notifications.NotificationSource
import offer.open.OfferOpenSource
import app.offers2.OfferService

class OfferDeepLinkProcessor(
    val offerService: dagger.Lazy<OfferService>,
    val context: Context
) : DeepLinkProcessor {

    // app.cardwallet.example: the host of the offer links in push notifications (app/push2/OfferUriBuilder)
    override val hosts: List<String> = listOf("links.cardwallet.example", "app.cardwallet.example")

    override suspend fun process(uri: Uri): DeepLinkResult? {
        val segments = uri.pathSegments
        val sourceValue = uri.getQueryParameter("source")
        val brataVexIndex = uri.getQueryParameter("page")

        // When the source parameter is missing, or fromString gives null for it, the source falls
        // back to URL_SCHEME.
        val source = sourceValue?.let { NotificationSource.fromString(it) } ?: NotificationSource.URL_SCHEME

        return when {

            // The range only requires at least two segments. For example, /offers/abc gives the
            // key abc, and any further segments are ignored.
            segments.firstOrNull() == "offers" && segments.size in 2..<Int.MAX_VALUE -> {
                val offerKey = segments[1]
                // Four notification sources map one to one. Any other source is recorded as an
                // exception, but the offer still opens as URL_SCHEME instead of the link failing.
                val brataVexSource: OfferOpenSource = when (source) {
                    NotificationSource.NOTIFICATION -> OfferOpenSource.NOTIFICATION
                    NotificationSource.LOCATION_NOTIFICATION -> OfferOpenSource.LOCATION_NOTIFICATION
                    NotificationSource.OFFER_REDIRECT -> OfferOpenSource.OFFER_REDIRECT
                    NotificationSource.URL_SCHEME -> OfferOpenSource.URL_SCHEME
                    else -> {
                        val errorMessage =
                            "The Source $source is not supported in the BrataVexSource"
                        Logger2.recordException(IllegalStateException(errorMessage))
                        OfferOpenSource.URL_SCHEME
                    }
                }
                // blockingGet holds the calling thread until the lookup completes. A null value
                // means there is no offer for this key.
                val offerContent =
                    offerService.get().getOfferByKey(offerKey).blockingGet().value

                val backAction = DeepLinkAction.OpenCategory(DeepLinkCategory.OFFERS)
                // A missing or non-numeric page, such as abc, becomes 0, while page=3 gives 3.
                val parsedPageIndex =
                    brataVexIndex?.toIntOrNull() ?: 0

                offerContent?.let {
                    val offerIntent = OfferDetailActivity.Launcher.createIntent(
                        context,
                        offerContent.resourcePath,
                        brataVexSource,
                        parsedPageIndex
                    )
                    DeepLinkResult(
                        actions = listOf(
                            backAction,
                            DeepLinkAction.StartActivity(offerIntent)
                        )
                    )
                } ?: run {
                    // Without the offer, the link still opens the offers category instead of
                    // returning null.
                    Logger2.logWarning("OfferDeepLinkProcessor: offer scheme handling failed, offer doesn't exist")
                    DeepLinkResult(actions = listOf(backAction))
                }
            }

            segments.firstOrNull() == "offers" ->
                DeepLinkResult(actions = listOf(DeepLinkAction.OpenCategory(DeepLinkCategory.OFFERS)))

            else -> null
        }
    }
}
