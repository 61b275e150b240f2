/*
 * Turns app.cards.example links into deep-link results for gift card screens. process routes on
 * the first path segment and the segment count. Each handle method awaits the first snapshot of a
 * repository stream, picks the matching item with a nested finder and builds an intent. Every
 * result lists the category to open before the activity to start. Null means the link is not
 * handled, while stream errors propagate to the caller.
 */
package deeplink2

import de.belnoza.ui.giftcards.claim.GiftCardClaimActivity
import de.belnoza.ui.giftcards.detail.GiftCardDetailActivity
import de.belnoza.ui.giftcards.overview.details.GiftCardTransactionsDetailsActivity
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailActivity
import deeplink.DeepLinkAction
import deeplink.DeepLinkCategory
import deeplink.DeepLinkProcessor
import deeplink.DeepLinkResult
import di.factory.FeatureAvailabilityService
import giftcard.origin.GiftCardDisplayOrigin
import app.factory.GiftCardClaimRepository
import app.factory.GiftCardPlus
import app.factory.GiftCardProductRepository
import app.factory.GiftCardService
import dagger.Lazy
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import kotlinx.coroutines.rx3.await
import app.logging.Logger2
import common.monad.Option
import app.events.giftcard2.GiftCardProductDisplaySource
import sync.SyncedData

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Dependencies are Lazy, so each repository or service is only created when a matching link calls
 * get().
 */
class GiftCardDeepLinkProcessor(
    val giftCardService: Lazy<GiftCardService>,
    val giftCardClaimService: Lazy<GiftCardClaimRepository>,
    val giftCardProductService: Lazy<GiftCardProductRepository>,
    val featureAvailabilityService: Lazy<FeatureAvailabilityService>,
    val context: Context
) : DeepLinkProcessor {

    override val hosts: List<String>
        get() = listOf("app.cards.example")

    override suspend fun process(uri: Uri): DeepLinkResult? {
        val pathSegments = uri.pathSegments
        // A missing or unknown first segment gives null. For example, claim-gift-card/abc uses the
        // token "abc", and gift-cards-store/a/42 looks up order "42".
        return when (pathSegments.getOrNull(0)) {
            "claim-gift-card" -> {
                // A token segment is required; any segments after the second are ignored.
                if (pathSegments.size < 2) return null
                val claimToken = pathSegments[1]
                // The claim is created while the link is processed, before any screen is shown.
                // Its identity reaches the claim activity as a string, alongside the raw token.
                val claim = giftCardClaimService.get().createClaim(claimToken)
                val intent = Intent(context, GiftCardClaimActivity::class.java)
                intent.putExtra("claim_identity", claim.asString())
                intent.putExtra("claim_token", claimToken)
                DeepLinkResult(listOf(
                    DeepLinkAction.OpenCategory(DeepLinkCategory.GIFT_CARDS),
                    DeepLinkAction.StartActivity(intent)
                ))
            }
            "gift-cards" -> {
                // Only /gift-cards and /gift-cards/<id> are handled; the bare path opens the
                // loyalty cards category, not the gift cards one.
                when (pathSegments.size) {
                    1 ->
                        DeepLinkResult(
                            listOf(
                                DeepLinkAction.OpenCategory(DeepLinkCategory.LOYALTY_CARDS)
                            )
                        )
                    2 -> handleOpenGiftCardScheme(pathSegments[1])
                    else -> null
                }
            }
            "gift-cards-store" -> {
                // One segment opens the store category and two select a product. Three select an
                // order by the last segment; the middle segment is not checked.
                when (pathSegments.size) {
                    1 ->
                        DeepLinkResult(
                            listOf(
                                DeepLinkAction.OpenCategory(DeepLinkCategory.GIFT_CARDS)
                            )
                        )
                    2 -> handleOpenGiftCardProductScheme(pathSegments[1])
                    3 -> handleOpenGiftCardPurchaseHistoryScheme(pathSegments[2])
                    else -> null
                }
            }
            else -> null
        }
    }

    /**
     * Returns null when no regional product has this id or when the gift card store is
     * unavailable. The lookup runs before the availability check. If the stream completes empty,
     * await throws NoSuchElementException.
     */
    suspend fun handleOpenGiftCardProductScheme(productId: String): DeepLinkResult? {
        val path = giftCardProductService.get()
            .observeProductsInRegion()
            .firstOrError()
            .map(ProductFinder(productId))
            .await()
            .value?.path ?: return null
        if (!featureAvailabilityService.get().isGiftCardStoreAvailable) return null
        val scheme = GiftCardProductDisplaySource.URL_SCHEME
        val intent = GiftCardProductDetailActivity.IntentBuilder.createIntent(context, path, scheme)
        return DeepLinkResult(
            listOf(
                DeepLinkAction.OpenCategory(DeepLinkCategory.GIFT_CARDS),
                DeepLinkAction.StartActivity(intent)
            )
        )
    }

    /**
     * Searches all products rather than only regional ones, matching the order number against each
     * item's path id. The details screen always gets a success flag of false.
     */
    suspend fun handleOpenGiftCardPurchaseHistoryScheme(orderNumber: String): DeepLinkResult? {
        val path = giftCardProductService.get()
            .observeAllProducts()
            .firstOrError()
            .map(
                OrderFinder(
                    orderNumber
                )
            )
            .await().value?.path ?: return null
        val isOrderFinished = false
        val intent = Intent(context, GiftCardTransactionsDetailsActivity::class.java)
        intent.putExtra("GIFT_CARD_ORDER_IDENTITY", path)
        intent.putExtra("GIFT_CARD_SUCCESS", isOrderFinished)
        // The intent is already built here, but when the store is unavailable the method still
        // returns null.
        if (!featureAvailabilityService.get().isGiftCardStoreAvailable) return null
        return DeepLinkResult(
            listOf(
                DeepLinkAction.OpenCategory(DeepLinkCategory.GIFT_CARDS),
                DeepLinkAction.StartActivity(intent)
            )
        )
    }

    /**
     * Opens the detail screen of the stored gift card whose path id equals inputId, or returns
     * null if none matches. Unlike the store paths, it has no availability check.
     */
    suspend fun handleOpenGiftCardScheme(inputId: String): DeepLinkResult? {
        // Stream or finder errors are logged with the input id and are still rethrown by await.
        val giftCard = giftCardService.get()
            .all
            .firstOrError()
            .map(GiftCardPlusFinder(inputId))
            .doOnError(GiftCardErrorLogger(inputId))
            .await().value ?: return null
        // The detail screen is told the card came from a purchase for every link of this form.
        val origin = GiftCardDisplayOrigin.PURCHASE
        val intent = GiftCardDetailActivity.Launcher.createIntent(context, giftCard.giftCard.path, origin)
        return DeepLinkResult(
            listOf(
                DeepLinkAction.OpenCategory(DeepLinkCategory.LOYALTY_CARDS),
                DeepLinkAction.StartActivity(intent)
            )
        )
    }

    /**
     * Linear search where the first match wins on duplicate ids. An empty list gives an empty
     * Option.
     */
    class GiftCardPlusFinder(private val key: String) : Function<List<GiftCardPlus>, Option<GiftCardPlus>> {
        override fun apply(t: List<GiftCardPlus>): Option<GiftCardPlus> {
            return Option.ofNullable(
                t.firstOrNull {
                    it.giftCard.path.id == key
                }
            )
        }
    }

    /**
     * Same first-match search as GiftCardPlusFinder, over synced items keyed by path id.
     */
    class ProductFinder(private val key: String) : Function<List<SyncedData<*>>, Option<SyncedData<*>>> {
        override fun apply(t: List<SyncedData<*>>): Option<SyncedData<*>> {
            return Option.ofNullable(
                t.firstOrNull {
                    it.path.id == key
                }
            )
        }
    }

    /**
     * Matches exactly as ProductFinder does, but the key is an order number.
     */
    class OrderFinder(private val key: String) : Function<List<SyncedData<*>>, Option<SyncedData<*>>> {
        override fun apply(t: List<SyncedData<*>>): Option<SyncedData<*>> {
            return Option.ofNullable(
                t.firstOrNull {
                    it.path.id == key
                }
            )
        }
    }

    /**
     * Only logs, because doOnError passes the error on unchanged.
     */
    class GiftCardErrorLogger(private val key: String) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Logger2.e(t, "GiftCardDeepLinkProcessor: open gift card for path $key failed")
        }
    }
}
