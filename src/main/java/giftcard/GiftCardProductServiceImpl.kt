/*
 * Implements GiftCardProductService over SyncedDataStoreApi, RegionRepository and
 * FundingCardRepository. The constructor builds one shared product stream: stored products are
 * combined with the region state, filtered to enabled regions, sorted by path id and replayed to
 * subscribers, and observeProducts, observeProduct and observeOrderDetails all read from it. Order
 * paths sit under the signed-in user's id, which is read on each call for the orders collection
 * and once, lazily, for funding cards. observeOrderDetails chains three switchMaps that pick a
 * logo and attach the funding card, and the mapper classes in this package carry each step's
 * captured values.
 */
package giftcard

import account.AccountService
import app.region.RegionRepository
import app.region.RegionState
import app.sync5.SyncedDataStoreApi
import app.sync6.SyncedData
import app.util.monad.Option
import app.util5.toResourcePath
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import funding.FundingCardRepository
import app.model.FundingCardBasedGiftCardOrder
import app.model.FundingCardBasedGiftCardOrderProductSnapshot
import app.model.FundingCardBasedGiftCardOrderState
import app.model.FundingCardBasedGiftCardOrderStateCode
import app.model.GiftCardProduct
import app.model.GiftCardProductVariant
import app.model.GiftCardRecipient
import app.model.SyncObjectReference
import app.model.TemporaryFundingCard
import app.model.Timestamp
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.time.Instant
import android.graphics.Bitmap
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

class GiftCardProductServiceImpl(
    private val syncStore: SyncedDataStoreApi,
    private val accountService: AccountService,
    private val regionService: RegionRepository,
    private val fundingSourceService: FundingCardRepository
): GiftCardProductService {

    private val products: Flowable<List<SyncedData<GiftCardProduct>>>
    private val fundingSourcesPath: Lazy<CollectionPath>
    private val fundingCardsPath: Lazy<CollectionPath>

    init {
        // Every store emission is logged with its size before region filtering.
        val storedProducts = syncStore.loadCollection(GIFT_CARD_PRODUCTS_PATH, GiftCardCodecs.GIFT_CARD_PRODUCTS)
            .doOnNext(ProductStoreLogger)

        // keep only the products that are available in one of the enabled regions
        val regionProducts = Flowable.combineLatest(storedProducts, regionService.observeState(), ProductRegionFilter)
            .distinctUntilChanged()

        // replay(1) hands the latest sorted list to each new subscriber. refCount keeps the
        // upstream connected until 30 seconds after the last subscriber leaves, then disconnects
        // on the computation scheduler.
        products = regionProducts.doOnNext(ProductRegionLogger)
            .map(ProductSortMapper)
            .replay(1)
            .refCount(30, TimeUnit.SECONDS, Schedulers.computation())

        // Resolved on first use, not at construction: a session must exist at that point, and the
        // user id it captures is kept for the life of this instance even if the session changes.
        fundingSourcesPath = lazy {
            val userId = accountService.sessionStore!!.id.value
            CollectionPath("users", userId, "funding-sources")
        }

        // Reading this also resolves fundingSourcesPath and so fixes the user id, giving
        // users/<userId>/funding-sources/funding-cards.
        fundingCardsPath = lazy {
            fundingSourcesPath.value.appendSegments("funding-cards")
        }
    }

    override fun observeProducts(): Flowable<List<SyncedData<GiftCardProduct>>> = products

    override fun observeProduct(giftCardProductIdentity: ResourcePath): Flowable<SyncedData<GiftCardProduct?>> {
        // Emits on every product list change; a product that is unknown or filtered out by region
        // yields an entry with null data rather than no emission.
        return products.map(ProductLookup(giftCardProductIdentity))
    }

    override fun observeLogo(logoIdentity: SyncObjectReference): Flowable<Option<Bitmap>> {
        val logoPath = logoIdentity.toResourcePath()
        // A logo with no bitmap data becomes Option.None through ProductLogoMapper.
        return syncStore.load(logoPath, GiftCardCodecs.LOGOS).map(ProductLogoMapper)
    }

    override fun observeOrders(): Flowable<List<SyncedData<FundingCardBasedGiftCardOrder>>> {
        return syncStore.loadCollection(
            getOrdersPath(),
            GiftCardCodecs.FUNDING_CARD_BASED_GIFT_CARD_ORDERS
        )
    }

    override fun observeOrder(orderIdentity: ResourcePath): Flowable<SyncedData<FundingCardBasedGiftCardOrder?>> {
        return syncStore.load(orderIdentity, GiftCardCodecs.FUNDING_CARD_BASED_GIFT_CARD_ORDERS)
    }

    override fun observeOrderDetails(giftCardOrderIdentity: ResourcePath): Flowable<GiftCardPurchasePlus> {

        // Order stage: an order without data becomes Pair(null, null); otherwise the order's
        // productReference is looked up in the region-filtered products and paired with the order.
        // Each switchMap drops the inner stream of the previous value, so only the latest order
        // and product drive the output.
        return observeOrder(giftCardOrderIdentity)
            .switchMap { order ->
                val orderDto = order.data
                // an order without data has no product to look up
                if (orderDto == null) return@switchMap Flowable.just(
                    Pair<SyncedData<FundingCardBasedGiftCardOrder>?, SyncedData<GiftCardProduct>?>(null, null)
                )
                observeProduct(orderDto.productReference.toResourcePath()).map(OrderProductPairing(SyncedData(order.path, orderDto)))
            }
            .switchMap { orderData ->
                val product = orderData.second?.data
                // Logo stage: the product's own logo is preferred. A product missing from the
                // current filtered list falls back to the order's snapshot logo, and having no
                // logo at all gives Option.None.
                if (product == null) {
                    // fall back to the logo of the product snapshot stored with the order
                    val logo = orderData.first?.data?.productSnapshot?.logo
                    if (logo == null) Flowable.just(
                        Pair<Option<Bitmap>, Pair<SyncedData<FundingCardBasedGiftCardOrder>?, SyncedData<GiftCardProduct>?>>(
                            Option.None,
                            orderData
                        )
                    ) else {
                        observeLogo(logo).map(LogoWithOrderMapper(orderData))
                    }
                } else {
                    val productLogo = product.logo
                    // When the product is found but has no logo, the result is Option.None even if
                    // the order snapshot has a logo.
                    if (productLogo == null) Flowable.just(Pair<Option<Bitmap>, Pair<SyncedData<FundingCardBasedGiftCardOrder>?, SyncedData<GiftCardProduct>?>>(Option.None, orderData))
                    else observeLogo(productLogo).map(LogoWithOrderDetailsMapper(orderData))
                }
            }
            .switchMap { (logo, order) ->

                val fundingCard = order.first?.data

                // Funding stage: a Pair(null, null) from the order stage ends here as a
                // GiftCardPurchasePlus of four nulls. Otherwise the referenced funding card is
                // observed, and each emission is combined with the chosen logo, order and product.
                if (fundingCard == null) Flowable.just(
                    GiftCardPurchasePlus(null, null, null, null)
                ) else {
                    fundingSourceService.observeCardWithLogo(
                            fundingCard.fundingCard.toResourcePath()
                        ).map(OrderDetailsMapper(logo, order.first, order.second))
                }
            }
    }

    /**
     * Builds and saves a new order in RequestedByClientOrderState, with a newly created funding
     * card path and the given TemporaryFundingCard details. It returns the order path so callers
     * can observe the order.
     */
    override fun createOrder(
        productIdentity: ResourcePath,
        productVariant: GiftCardProductVariant,
        termsAccepted: Boolean,
        fundingCardDetails: TemporaryFundingCard?,
        recipient: GiftCardRecipient,
        product: GiftCardProduct
    ): ResourcePath {

        // The order references a new resource under users/<userId>/funding-sources/funding-cards by
        // its path, as the readers of the order resolve it (toResourcePath).
        val fundingCardIdentity = fundingCardsPath.value.randomResource().asString()
        val fundingCard = SyncObjectReference(fundingCardIdentity)
        val productReference = SyncObjectReference(productIdentity.asString())
        val now = Timestamp(Instant.now().toEpochMilli())

        val orderState = FundingCardBasedGiftCardOrderState(
            code = FundingCardBasedGiftCardOrderStateCode.RequestedByClientOrderState,
            unknownFields = emptyMap()
        )

        // observeOrderDetails falls back to this snapshot logo when the product is no longer in
        // the filtered list; each !! throws if the product lacks that field.
        val snapshot = FundingCardBasedGiftCardOrderProductSnapshot(
            interactableElementsColorScheme = product.interactableElementsColorScheme!!,
            logo = product.logo!!,
            logoColorScheme = product.logoColorScheme!!,
            productName = product.productName!!
        )

        val dto = FundingCardBasedGiftCardOrder(
            additionalFundingCardDetails = fundingCardDetails,
            creationTimestamp = now,
            fundingCard = fundingCard,
            productReference = productReference,
            productSnapshot = snapshot,
            productVariant = productVariant,
            recipient = recipient,
            state = orderState,
            termsAccepted = termsAccepted,
        )

        // A random UUID names the order under users/<userId>/gift-card-orders/funding-card-based,
        // so each call writes its own path.
        val orderPath = ResourcePath(getOrdersPath(), UUID.randomUUID().toString())

        app.logging.Logger2.w("write to sync ->")

        val entry = SyncedData(
            path = orderPath,
            data = dto
        )

        syncStore.save(entry, GiftCardCodecs.FUNDING_CARD_BASED_GIFT_CARD_ORDERS)

        return orderPath
    }

    /**
     * Works like createOrder but references an existing funding card path and passes no additional
     * funding card details. productVariant is nullable in the signature, yet the !! below throws
     * when it is null.
     */
    override fun createFundingCardOrder(
        fundingCardIdentity: ResourcePath,
        productIdentity: ResourcePath,
        productVariant: GiftCardProductVariant?,
        recipient: GiftCardRecipient?,
        termsAccepted: Boolean,
        product: GiftCardProduct
    ): ResourcePath {

        val fundingCard = SyncObjectReference(fundingCardIdentity.asString())
        val productReference = SyncObjectReference(productIdentity.asString())

        val orderState = FundingCardBasedGiftCardOrderState(
            code = FundingCardBasedGiftCardOrderStateCode.RequestedByClientOrderState,
            unknownFields = emptyMap()
        )

        val now = Timestamp(Instant.now().toEpochMilli())

        val snapshot = FundingCardBasedGiftCardOrderProductSnapshot(
            interactableElementsColorScheme = product.interactableElementsColorScheme!!,
            logo = product.logo!!,
            logoColorScheme = product.logoColorScheme!!,
            productName = product.productName!!
        )

        val dto = FundingCardBasedGiftCardOrder(
            creationTimestamp = now,
            fundingCard = fundingCard,
            productReference = productReference,
            productSnapshot = snapshot,
            productVariant = productVariant!!,
            recipient = recipient,
            state = orderState,
            termsAccepted = termsAccepted,
        )

        val orderPath = ResourcePath(getOrdersPath(), UUID.randomUUID().toString())

        val entry = SyncedData(
            path = orderPath,
            data = dto
        )

        syncStore.save(entry, GiftCardCodecs.FUNDING_CARD_BASED_GIFT_CARD_ORDERS)

        return orderPath
    }

    /**
     * Writes order.data back to order.path with the orders codec; no path or value is generated.
     */
    override fun updateOrder(order: SyncedData<FundingCardBasedGiftCardOrder>) {
        syncStore.save(SyncedData(order.path, order.data), GiftCardCodecs.FUNDING_CARD_BASED_GIFT_CARD_ORDERS)
    }

    private object ProductStoreLogger : Consumer<List<SyncedData<GiftCardProduct>>> {
        override fun accept(products: List<SyncedData<GiftCardProduct>>) {
            app.logging.Logger2.d("GiftCardProductServiceImpl: got ${products.size} gift card products from data store")
        }
    }

    /**
     * Keeps a product only when at least one of its regions is enabled, and preserves the input
     * order. Example: with enabled regions {B}, a product with [A, B] is kept and one with [C] is
     * dropped, as is a product with an empty or null region list. Throws if any product has null
     * data.
     */
    private object ProductRegionFilter : BiFunction<List<SyncedData<GiftCardProduct>>, RegionState, List<SyncedData<GiftCardProduct>>> {
        override fun apply(
            allGiftCardProducts: List<SyncedData<GiftCardProduct>>,
            regionState: RegionState
        ): List<SyncedData<GiftCardProduct>> {

            val result = mutableListOf<SyncedData<GiftCardProduct>>()

            allGiftCardProducts.forEach { product ->

                val productRegions = product.data!!.regions.orEmpty()

                if (productRegions.isEmpty()) {
                    // product not scoped to any regions
                    return@forEach
                }

                for (productRegion in productRegions) {
                    // to be shown, the product regions must overlap with at least one enabled region
                    if (regionState.enabledRegions.contains(productRegion)) {
                        result += product
                        // One matching region is enough; the break stops the same product from
                        // being added twice.
                        break
                    }
                }
            }

            return result
        }
    }

    private object ProductRegionLogger : Consumer<List<SyncedData<GiftCardProduct>>> {
        override fun accept(products: List<SyncedData<GiftCardProduct>>) {
            app.logging.Logger2.d("GiftCardProductServiceImpl: got ${products.size} gift card products for the current region state")
        }
    }

    private object ProductSortMapper : Function<List<SyncedData<GiftCardProduct>>, List<SyncedData<GiftCardProduct>>> {
        override fun apply(giftCardProducts: List<SyncedData<GiftCardProduct>>): List<SyncedData<GiftCardProduct>> {
            // Returns a new list sorted by ascending path id; entries with equal ids keep their
            // store order.
            return giftCardProducts.sortedWith(compareBy { it.path.id })
        }
    }

    /**
     * Reads the session on every call, so the orders path follows the current user; it throws when
     * there is no session or no id.
     */
    private fun getOrdersPath(): CollectionPath {
        val userId = accountService.sessionStore?.id?.value!!
        return CollectionPath(
            "users", userId, "gift-card-orders", "funding-card-based"
        )
    }

    companion object {
        /**
         * A top-level collection, not placed under users/<userId> like the order and funding
         * paths.
         */
        val GIFT_CARD_PRODUCTS_PATH = CollectionPath("gift-card-products")
    }
}
