/*
 * Turns links on the app.cardwallet.example host into navigation actions for the gift card store,
 * product details, purchase history, owned gift cards and gift card claims. handle picks a route
 * from the first path segment and the segment count. It then either returns a tab target at once
 * or calls a helper that searches the products, orders or gift cards of the dagger.Lazy services
 * for the id taken from the link. Each helper returns null when nothing matches. Actions that
 * launch an activity list the tab target before the activity intent.
 */
package app.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import analytics.giftcard2.GiftCardDisplaySource
import app.deeplink2.DeepLinkAction
import app.deeplink2.DeepLinkHandler
import app.deeplink2.DeepLinkTab
import app.deeplink2.NavigationTarget
import app.events.giftcard2.GiftCardProductDisplaySource
import logging.Logger
import app.services.FeatureAvailabilityService
import app.util.monad.Option
import de.belnoza.ui.giftcards.claim.GiftCardClaimActivity
import de.belnoza.ui.giftcards.detail.GiftCardDetailActivity
import de.belnoza.ui.giftcards.overview.details.GiftCardTransactionsDetailsActivity
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailActivity
import giftcard.ClaimService
import giftcard.GiftCardProductService
import giftcard.GiftCardService
import l70.b

/**
 * Gift card deeplink handler
 */
class GiftCardDeepLinkProcessor(
    private val giftCardService: dagger.Lazy<GiftCardService>,
    private val giftCardClaimService: dagger.Lazy<ClaimService>,
    private val giftCardProductService: dagger.Lazy<GiftCardProductService>,
    private val featureAvailabilityService: dagger.Lazy<FeatureAvailabilityService>,
    private val context: Context
) : DeepLinkHandler {

    override val paths: List<String>
        get() = listOf("app.cardwallet.example")

    override suspend fun handle(uri: Uri): DeepLinkAction? {
        val segments = uri.pathSegments

        return when (segments.getOrNull(0)) {
            "gift-cards-store" -> {
                // The segment count picks the route: one segment opens the tab, two treat the
                // second as a product id, and three use only the third as a purchase id, so
                // /gift-cards-store/x/42 looks up order 42 and ignores x.
                when (segments.size) {
                    1 -> DeepLinkAction(listOf(NavigationTarget.ScreenTarget(DeepLinkTab.GIFT_CARDS)))
                    2 -> handleOpenGiftCardProductScheme(segments[1])
                    3 -> handleOpenGiftCardPurchaseHistoryScheme(segments[2])
                    else -> null
                }
            }

            "gift-cards" -> {
                when (segments.size) {
                    // A bare /gift-cards link opens the loyalty cards tab, not the gift cards tab,
                    // and the owned gift card route below uses the same tab.
                    1 -> DeepLinkAction(listOf(NavigationTarget.ScreenTarget(DeepLinkTab.LOYALTY_CARDS)))
                    2 -> handleOpenGiftCardScheme(segments[1])
                    else -> null
                }
            }

            "claim-gift-card" -> {
                // Any count of two or more segments is accepted, and only the second segment is
                // used as the claim token.
                if (segments.size in 2 until Int.MAX_VALUE) {
                    val token = segments[1]
                    // The claim is created while the link is handled, before any screen opens, and
                    // the activity receives the claim identity as a path string along with the raw
                    // token.
                    val identifier = giftCardClaimService.get().createClaim(token)

                    val intent = Intent(context, GiftCardClaimActivity::class.java)
                    intent.putExtra("claim_identity", identifier.toPathString())
                    intent.putExtra("claim_token", token)

                    DeepLinkAction(
                        listOf(
                            // Open Gift Card tab
                            NavigationTarget.ScreenTarget(DeepLinkTab.GIFT_CARDS),
                            // Launch claiming flow on top of the Gift Card tab
                            NavigationTarget.IntentTarget(intent)
                        )
                    )
                } else {
                    null
                }
            }

            else -> null
        }
    }

    /**
     * Takes the first product whose path resourceId equals productId; the result is null when no
     * product matches or gift cards are disabled.
     */
    private suspend fun handleOpenGiftCardProductScheme(productId: String): DeepLinkAction? {
        val products = giftCardProductService.get().observeProducts().o()
        val product = l50.n_2(products) { giftCardProductList ->
            Option.of(giftCardProductList.firstOrNull { it.path.resourceId == productId })
        }.b().getOrNull()

        // The missing-product return comes before the feature check, so the availability service
        // is consulted only after a product has been found.
        val productPath = product?.path ?: return null

        return when {
            !featureAvailabilityService.get().isGiftCardsEnabled() ->
                null

            else ->
                DeepLinkAction(
                    listOf(
                        // Open GiftCard tab
                        NavigationTarget.ScreenTarget(DeepLinkTab.GIFT_CARDS),
                        NavigationTarget.IntentTarget(
                            // Navigate directly to product
                            GiftCardProductDetailActivity.IntentFactory.createIntent(
                                context,
                                productPath,
                                GiftCardProductDisplaySource.URL_SCHEME
                            )
                        )
                    )
                )
        }
    }

    private suspend fun handleOpenGiftCardPurchaseHistoryScheme(purchaseId: String): DeepLinkAction? {
        // Same search as for products, but over observeOrders, with purchaseId compared to each
        // order's path resourceId.
        val orders = giftCardProductService.get().observeOrders().o()
        val purchase = l50.n_2(orders) { giftCardOrderList ->
            Option.of(giftCardOrderList.firstOrNull { it.path.resourceId == purchaseId })
        }.b().getOrNull()

        if (purchase == null) return null

        // takeIf checks gift card availability after the action is built and returns null instead
        // when gift cards are disabled.
        return DeepLinkAction(
            listOf(
                NavigationTarget.ScreenTarget(DeepLinkTab.GIFT_CARDS),
                NavigationTarget.IntentTarget(
                    GiftCardTransactionsDetailsActivity.Launcher.createIntent(
                        context,
                        purchase.path
                    )
                )
            )
        ).takeIf { featureAvailabilityService.get().isGiftCardsEnabled() }
    }

    private suspend fun handleOpenGiftCardScheme(giftCardId: String): DeepLinkAction? {
        val giftCards = giftCardService.get().getGiftCardStream().o()
        val matchingGiftCard = l50.n_2(giftCards) { giftCardPlusList ->
            Option.of(giftCardPlusList.firstOrNull { it.giftCard.path.resourceId == giftCardId })
        }
        // This callback logs errors from the gift card lookup together with giftCardId, a step the
        // product and order routes do not have.
        val giftCard = l50.e_2(matchingGiftCard) { error: Throwable ->
            Logger.error(error, "GiftCardDeepLinkProcessor: open gift card for path $giftCardId failed")
        }.b().getOrNull()

        if (giftCard == null) return null

        return DeepLinkAction(
            listOf(
                NavigationTarget.ScreenTarget(DeepLinkTab.LOYALTY_CARDS),
                NavigationTarget.IntentTarget(
                    GiftCardDetailActivity.Launcher.createIntent(
                        context,
                        giftCard.giftCard.path,
                        GiftCardDisplaySource.PURCHASE
                    )
                )
            )
        )
    }
}
