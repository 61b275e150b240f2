/*
 * Reads gift card products and orders from the synced data store and writes new orders to it.
 * Products come from one shared stream that joins the global product collection with the region
 * state, keeps products sold in an enabled region, and sorts them. observeProductState and
 * observeProductDetails build on that stream, so a product outside the enabled regions looks
 * missing to them. Order and funding card paths built here come from the session's user id and
 * throw NullPointerException when there is no session.
 */
package app.factory

import account.AccountService
import android.graphics.Bitmap
import app.logging.Logger2
import app.model.FundingCardBasedGiftCardOrder
import app.model.FundingCardBasedGiftCardOrderProductSnapshot
import app.model.FundingCardBasedGiftCardOrderState
import app.model.FundingCardBasedGiftCardOrderStateCode
import app.model.GiftCardProduct
import app.model.GiftCardProductVariant
import app.model.GiftCardRecipient
import app.model.GiftCardRecipientTarget
import app.model.SyncObjectReference
import app.model.Timestamp
import app.util.monad.Option
import app.util5.toResourcePath
import app.region.RegionRepository
import app.region.RegionState
import sync.SyncedData
import app.sync.resources.ResourceTypes
import app.sync.store.SyncedDataStore
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import funding.FundingCardRepository
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Instant
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * The product stream is built once, at construction. combineLatest waits until both the product
 * list and the region state have emitted, then re-runs the filter on each emission from either.
 * distinctUntilChanged drops a result equal to the previous list before it is sorted.
 * replay(1).refCount hands the last sorted list to late subscribers and disconnects from the store
 * 30 seconds after the last subscriber leaves, timed on the computation scheduler.
 */
class GiftCardProductRepositoryImpl(
    private val syncStore: SyncedDataStore, private val accountService: AccountService,
    private val regionService: RegionRepository,
    private val fundingSourceService: FundingCardRepository
) : GiftCardProductRepository {

    // Products of the enabled regions, sorted and shared between subscribers.
    private val allGiftCardProducts: Flowable<List<SyncedData<GiftCardProduct>>> =
        Flowable.combineLatest(
            syncStore.loadCollection(
                giftCardProductsPath, ResourceTypes.GIFT_CARD_PRODUCT
            ).doOnNext { r: List<SyncedData<GiftCardProduct>> ->
                    Logger2.debug(
                        "GiftCardProductServiceImpl: got " + r.size + " gift card products from data store"
                    )
                },
            regionService.observeState(),
            { input: List<SyncedData<GiftCardProduct>>,
                     regionState: RegionState ->
                input.filter { product ->
                    if (product.data.regions.isNullOrEmpty()) return@filter false
                    // A product is kept when any one of its regions is enabled: regions [A, B]
                    // with enabled {B} is kept on B, while a null or empty list was already
                    // dropped above.
                    for (region in product.data.regions.orEmpty()) {
                        val isRegionEnabled = regionState.enabledRegions.contains(region)
                        if (isRegionEnabled) return@filter true
                    }
                    // None of the product's regions is enabled, so it is filtered out.
                    false
                }
            })
            .distinctUntilChanged()
            .doOnNext { r: List<SyncedData<GiftCardProduct>> ->
                Logger2.debug("GiftCardProductServiceImpl: got ${r.size} gift card products for the current region state")
            }
            .map { x: List<SyncedData<GiftCardProduct>> ->
                x.sortedWith(GiftCardProductComparator())
            }
            .replay(1).refCount(30, TimeUnit.SECONDS, Schedulers.computation())

    /**
     * Reads the collection at users/<id>/gift-card-orders/funding-card-based;
     * fundingCardsOrderPath throws without a session.
     */
    override fun observeAllProducts(): Flowable<List<SyncedData<FundingCardBasedGiftCardOrder>>> {
        return syncStore.loadCollection(fundingCardsOrderPath(), ResourceTypes.GIFT_CARD_ORDER)
    }

    override fun observeProductDetails(
        giftCardOrderIdentity: ResourcePath
    ): Flowable<GiftCardPurchasePlus> {
        // Three switchMap stages: the order selects its product, the product or the order's
        // snapshot selects a logo, and the order selects its funding card. Each switchMap drops
        // its previous inner stream when its upstream emits, so a changed order restarts all later
        // lookups.
        return observeOrder(giftCardOrderIdentity)
            .switchMap<Pair<SyncedData<FundingCardBasedGiftCardOrder>?, SyncedData<GiftCardProduct>?>> { order: SyncedData<FundingCardBasedGiftCardOrder?> ->
                    val orderData = order.data
                    // An order without data yields an empty pair, which the last stage turns into
                    // the all-null result.
                    if (orderData == null) {
                        Flowable.just(Pair<SyncedData<FundingCardBasedGiftCardOrder>?, SyncedData<GiftCardProduct>?>(null, null))
                    } else {
                        val productIdentity = orderData.productReference.toResourcePath()
                        // Follows the product in the region-filtered list, so product data is null
                        // when the product is missing or sold in no enabled region.
                        observeProductState(productIdentity).map { product ->
                            Pair<SyncedData<FundingCardBasedGiftCardOrder>?, SyncedData<GiftCardProduct>?>(
                                SyncedData(order.path, orderData), product.data?.let { SyncedData(product.path, it) })
                        }
                    }
                }
            .switchMap<Pair<Option<Bitmap>, Pair<SyncedData<FundingCardBasedGiftCardOrder>?, SyncedData<GiftCardProduct>?>>> { orderResult: Pair<SyncedData<FundingCardBasedGiftCardOrder>?, SyncedData<GiftCardProduct>?> ->
                    val product = orderResult.second?.data
                    // When the product cannot be found, the logo reference stored in the order's
                    // product snapshot is used instead.
                    if (product == null) {
                        val order = orderResult.first
                        val sId = order?.data?.productSnapshot?.logo

                        // With no logo reference at all, Option.None is emitted at once so that
                        // the chain still reaches the last stage.
                        if (sId == null) {
                            Flowable.just(Pair<Option<Bitmap>, Pair<SyncedData<FundingCardBasedGiftCardOrder>?, SyncedData<GiftCardProduct>?>>(
                                Option.None, orderResult))
                        } else {
                            loadLogo(sId).map { logo -> Pair(logo, orderResult) }
                        }
                    } else {
                        // A found product's current logo takes precedence over the snapshot logo.
                        val logoIdentity = product.logo
                        if (logoIdentity == null) Flowable.just(Pair<Option<Bitmap>, Pair<SyncedData<FundingCardBasedGiftCardOrder>?, SyncedData<GiftCardProduct>?>>(Option.None, orderResult))
                        else loadLogo(logoIdentity).map { logo -> Pair(logo, orderResult) }
                    }
                }
            .switchMap<GiftCardPurchasePlus> { (logo, orderData): Pair<Option<Bitmap>, Pair<SyncedData<FundingCardBasedGiftCardOrder>?, SyncedData<GiftCardProduct>?>> ->
                    val order = orderData.first
                    val product = orderData.second
                    val orderProduct = order?.data

                    // This is the same null-order case as in the first stage, and no funding card
                    // lookup happens.
                    if (orderProduct == null) {
                        Flowable.just(GiftCardPurchasePlus(null, null, null, null))
                    } else {
                        // Each funding card emission rebuilds the result from the logo chosen
                        // above, the card's data (null if the Option is empty or the card has no
                        // data), the order and the product.
                        fundingSourceService.observeCardWithLogo(orderProduct.fundingCard.toResourcePath())
                            .map { card -> GiftCardPurchasePlus(logo.getOrNull(), card.getOrNull()?.fundingCard?.data, order, product) }
                    }
                }
    }

    override fun createOrder(
        productIdentity: ResourcePath, productVariant: GiftCardProductVariant,
        isRetryOrder: Boolean, normalizedRecipientContactInformation: GiftCardRecipient?,
        deliveryOption: GiftCardRecipientTarget?, product: GiftCardProduct
    ): ResourcePath {

        // The order references a new funding card path from fundingCardsPath.randomResource();
        // fundingCardsPath is resolved from the session on first use.
        val fundingCardIdentity = SyncObjectReference(fundingCardsPath.randomResource().asString())

        val productResourceIdentity = SyncObjectReference(productIdentity.asString())
        // Creation time in epoch milliseconds, taken from the device clock.
        val now = Timestamp(
            Instant.now().toEpochMilli()
        )

        val state = FundingCardBasedGiftCardOrderState(FundingCardBasedGiftCardOrderStateCode.RequestedByClientOrderState, emptyMap())
        // The snapshot needs all four product fields, so any null one throws NullPointerException
        // before anything is saved.
        val snapshot = FundingCardBasedGiftCardOrderProductSnapshot(
            product.interactableElementsColorScheme!!, product.logo!!, product.logoColorScheme!!, product.productName!!
        )
        // Recipient precedence: the normalized contact information if given, otherwise the
        // delivery option wrapped as a target, otherwise null.
        val data = FundingCardBasedGiftCardOrder(
            recipient = normalizedRecipientContactInformation ?: deliveryOption?.let { GiftCardRecipient(target = it) },
            creationTimestamp = now,
            fundingCard = fundingCardIdentity, productReference = productResourceIdentity,
            productSnapshot = snapshot, productVariant = productVariant,
            state = state, termsAccepted = null
        )

        // Each call gets a fresh random UUID as the order id, so repeated calls produce separate
        // orders.
        val orderIdentityResourcePath = ResourcePath(
            fundingCardsOrderPath(), UUID.randomUUID().toString())

        Logger2.d("write to sync ->")
        val order = SyncedData(orderIdentityResourcePath, data)
        syncStore.save(order, ResourceTypes.GIFT_CARD_ORDER)

        // The returned path is the key the order was saved under, for use with observeOrder.
        return orderIdentityResourcePath
    }

    /**
     * Like createOrder, but it references the caller's existing funding card and takes the
     * recipient only from deliveryOption.
     */
    override fun createFundingCardOrder(
        fundingCardIdentity: ResourcePath, productIdentity: ResourcePath,
        productVariant: GiftCardProductVariant, deliveryOption: GiftCardRecipientTarget?, isRetryOrder: Boolean,
        product: GiftCardProduct
    ): ResourcePath {

        val fundingCardIdentityStr = SyncObjectReference(fundingCardIdentity.asString())
        val productIdentityStr = SyncObjectReference(productIdentity.asString())
        val state = FundingCardBasedGiftCardOrderState(FundingCardBasedGiftCardOrderStateCode.RequestedByClientOrderState, emptyMap())

        val now = Timestamp(
            Instant.now().toEpochMilli()
        )
        val snapshot = FundingCardBasedGiftCardOrderProductSnapshot(
            product.interactableElementsColorScheme!!, product.logo!!, product.logoColorScheme!!, product.productName!!
        )
        val data = FundingCardBasedGiftCardOrder(
            creationTimestamp = now,
            fundingCard = fundingCardIdentityStr,
            productReference = productIdentityStr, productSnapshot = snapshot,
            productVariant = productVariant, recipient = deliveryOption?.let { GiftCardRecipient(target = it) },
            state = state, termsAccepted = null
        )

        val orderIdentityResourcePath = ResourcePath(
            fundingCardsOrderPath(), UUID.randomUUID().toString())

        val order = SyncedData(orderIdentityResourcePath, data)
        syncStore.save(order, ResourceTypes.GIFT_CARD_ORDER)

        return orderIdentityResourcePath
    }

    /**
     * Emits the raw store data, which may be null when no order exists at the path.
     */
    override fun observeOrder(orderIdentity: ResourcePath): Flowable<SyncedData<FundingCardBasedGiftCardOrder?>> {
        return syncStore.load(orderIdentity, ResourceTypes.GIFT_CARD_ORDER)
    }

    /**
     * All callers share the same replayed stream, so a new subscriber gets the last sorted list at
     * once while the stream is connected.
     */
    override fun observeProductsInRegion(): Flowable<List<SyncedData<GiftCardProduct>>> {
        return allGiftCardProducts
    }

    override fun loadLogo(
        logoIdentity: SyncObjectReference
    ): Flowable<Option<Bitmap>> {
        // Each store emission becomes Option.of(logo.data).
        return syncStore.load(logoIdentity.toResourcePath(), ResourceTypes.LOGO).map { logo ->
            Option.of(logo.data)
        }
    }

    override fun observeProductState(giftCardProductIdentity: ResourcePath
    ): Flowable<SyncedData<GiftCardProduct?>> {
        // Looks the path up in the filtered list on every list emission. A missing product becomes
        // SyncedData with the requested path and null data, not an error or a skipped emission.
        return allGiftCardProducts.map { products ->
            products.find { it.path == giftCardProductIdentity } ?: SyncedData<GiftCardProduct?>(giftCardProductIdentity, null)
        }
    }

    override fun updateOrder(orderToUpdate: SyncedData<FundingCardBasedGiftCardOrder>) {
        // The path and data are rewrapped and saved under the same path and type as the given
        // order.
        val orderToBeSaved = SyncedData(
        orderToUpdate.path, orderToUpdate.data)
        syncStore.save(orderToBeSaved, ResourceTypes.GIFT_CARD_ORDER)
    }

    /**
     * Resolved once on first access and kept for this instance. sessionStore must be non-null at
     * that moment, or !! throws.
     */
    private val fundingSourcesPath: CollectionPath by lazy {
        CollectionPath(
            "users", accountService.sessionStore!!.id.value, "funding-sources"
        )
    }

    private val fundingCardsPath: CollectionPath by lazy {
        // For example users/<id>/funding-sources/funding-cards.
        fundingSourcesPath.appendSegments("funding-cards")
    }

    /**
     * Unlike the lazy paths above, this is rebuilt on every call from the current session id, and
     * it throws NullPointerException when there is no session.
     */
    public fun fundingCardsOrderPath(): CollectionPath {
        val userId = accountService.sessionStore?.id?.value
        return CollectionPath(
            "users", userId!!, "gift-card-orders", "funding-card-based"
        )
    }

    companion object {
        /**
         * A single top-level collection that is not under a user path; region filtering is done in
         * allGiftCardProducts.
         */
        val giftCardProductsPath = CollectionPath("gift-card-products")
    }
}
