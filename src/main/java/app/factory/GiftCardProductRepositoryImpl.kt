package app.factory

import Lk.H_2
import Lk.S_2
import account.AccountService
import app.funding.FundingCardRepository
import app.logging.Logger2
import app.model.FundingCardBasedGiftCardOrder
import app.model.FundingCardBasedGiftCardOrderProductSnapshot
import app.model.GiftCardDeliveryOption
import app.model.GiftCardOrderState
import app.model.GiftCardOrderStatus
import app.model.GiftCardProduct
import app.model.GiftCardProductVariant
import app.model.RecipientContactInformation
import app.model.ResourceIdentity
import app.model.Timestamp
import app.optional.OptionalValue
import app.paths.toResourcePath
import app.region.RegionRepository
import app.region.RegionState
import sync.SyncedData
import app.sync.resources.ResourceTypes
import app.sync.store.SyncedDataStore
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import java.time.Instant
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Stores gift card orders under the current user and serves products filtered by the enabled
 * regions.
 */
class GiftCardProductRepositoryImpl(
    private val syncStore: SyncedDataStore, private val accountService: AccountService,
    private val regionService: RegionRepository,
    private val fundingSourceService: FundingCardRepository
) : GiftCardProductRepository {

    // Products of the enabled regions, sorted and shared between subscribers.
    private val allGiftCardProducts: S_2<List<SyncedData<GiftCardProduct>>> =
        Bk.f_2.g(
            syncStore.observeCollection(
                giftCardProductsPath, ResourceTypes.GIFT_CARD_PRODUCT
            ).o(
                Fk.f_2 { r: List<SyncedData<GiftCardProduct>> ->
                    Logger2.debug(
                        "GiftCardProductServiceImpl: got " + r.size + " gift card products from data store"
                    )
                }, Hk.a_2.d, Hk.a_2.c),
            regionService.observeRegionState(),
            Fk.b_2 { input: List<SyncedData<GiftCardProduct>>,
                     regionState: RegionState ->
                input.filter { product ->
                    if (product.data.regions.isEmpty()) return@filter false
                    // A product stays when any of its regions is enabled. Example: regions [A, B]
                    // with only B enabled is kept.
                    for (region in product.data.regions) {
                        val isRegionEnabled = regionState.regions.contains(region)
                        if (isRegionEnabled) return@filter true
                    }
                    // None of the product's regions is enabled.
                    false
                }
            })
            .m()
            .o(Fk.f_2 { r: List<SyncedData<GiftCardProduct>> ->
                Logger2.debug("GiftCardProductServiceImpl: got ${r.size} gift card products for the current region state")
            }, Hk.a_2.d, Hk.a_2.c)
            .v(Fk.n_2 { x: List<SyncedData<GiftCardProduct>> ->
                x.sortedWith(GiftCardProductComparator())
            })
            .x().G(30, TimeUnit.SECONDS, Yk.a_2.b)

    /**
     * Emits the current user's funding-card-based orders, not products.
     */
    override fun observeAllProducts(): Bk.f_2<List<SyncedData<FundingCardBasedGiftCardOrder>>> {
        return syncStore.observeCollection(fundingCardsOrderPath(), ResourceTypes.GIFT_CARD_ORDER)
    }

    override fun observeProductDetails(
        giftCardOrderIdentity: ResourcePath
    ): Bk.f_2<OrderDetails> {
        // Resolves the order, then its product, then a logo, then the funding source. Each step
        // adds one part to the pair it passes on.
        return observeOrder(giftCardOrderIdentity)
            .D<Pair<SyncedData<FundingCardBasedGiftCardOrder>?, SyncedData<GiftCardProduct>?>>(
                Fk.n_2 { order: SyncedData<FundingCardBasedGiftCardOrder> ->
                    val orderData = order.data
                    // An order without data still emits (null, null), so the later steps run and
                    // emit an empty result.
                    if (orderData == null) {
                        Bk.f_2.u(Pair<SyncedData<FundingCardBasedGiftCardOrder>?, SyncedData<GiftCardProduct>?>(null, null))
                    } else {
                        val productIdentity = orderData.productIdentity.toResourcePath()
                        observeProductState(productIdentity).v(
                            PairWithOrderMapper(order)
                        )
                    }
                })
            .D<Pair<OptionalValue<*>, Pair<SyncedData<FundingCardBasedGiftCardOrder>?, SyncedData<GiftCardProduct>?>>>(
                Fk.n_2 { orderResult: Pair<SyncedData<FundingCardBasedGiftCardOrder>?, SyncedData<GiftCardProduct>?> ->
                    val product = orderResult.second?.data
                    // Without product data, the logo comes from the order's snapshot. If the
                    // snapshot has no logo either, None is used.
                    if (product == null) {
                        val order = orderResult.first
                        val sId = order?.data?.productSnapshot?.logo

                        if (sId == null) {
                            Bk.f_2.u(Pair<OptionalValue<*>, Pair<SyncedData<FundingCardBasedGiftCardOrder>?, SyncedData<GiftCardProduct>?>>(
                                OptionalValue.None, orderResult))
                        } else {
                            loadLogo(sId).v(SnapshotLogoPairMapper(orderResult))
                        }
                    } else {
                        loadLogo(product.logo).v(ProductLogoPairMapper(orderResult))
                    }
                })
            .D<OrderDetails>(
                Fk.n_2 { (logo, orderData): Pair<OptionalValue<*>, Pair<SyncedData<FundingCardBasedGiftCardOrder>?, SyncedData<GiftCardProduct>?>> ->
                    val order = orderData.first
                    val product = orderData.second
                    val orderProduct = order?.data

                    // There is no order data, so the funding source is not looked up.
                    if (orderProduct == null) {
                        Bk.f_2.u(OrderDetails(null, null, null, null))
                    } else {
                        fundingSourceService.observeFundingSource(orderProduct.fundingCardIdentity.toResourcePath())
                            .v(OrderDetailsMapper(logo, order, product))
                    }
                }
            )
    }

    override fun createOrder(
        productIdentity: ResourcePath, productVariant: GiftCardProductVariant,
        isRetryOrder: Boolean, normalizedRecipientContactInformation: RecipientContactInformation?,
        deliveryOption: GiftCardDeliveryOption?, product: GiftCardProduct
    ): ResourcePath {

        // The funding card path comes from fundingCardsPath.createResourcePath(), not from a
        // caller argument.
        val fundingCardIdentity = ResourceIdentity(fundingCardsPath.createResourcePath().toPathString())

        val productResourceIdentity = ResourceIdentity(productIdentity.toPathString())
        val now = Timestamp(
            Instant.now().toEpochMilli()
        )

        val state = GiftCardOrderState(GiftCardOrderStatus.Created)
        // This copy keeps name, logo, description and currency on the order. observeProductDetails
        // falls back to the snapshot logo when the product is missing.
        val snapshot = FundingCardBasedGiftCardOrderProductSnapshot(
            product.name, product.logo, product.description, product.currencyCode
        )
        val data = FundingCardBasedGiftCardOrder(
            recipient = normalizedRecipientContactInformation, createdAt = now,
            fundingCardIdentity = fundingCardIdentity, productIdentity = productResourceIdentity,
            productSnapshot = snapshot, variant = productVariant,
            deliveryOption = deliveryOption, state = state, isRetryOrder = isRetryOrder
        )

        // A random UUID id means a retried call creates a separate order. It is not written over
        // the earlier one.
        val orderIdentityResourcePath = ResourcePath(
            fundingCardsOrderPath(), UUID.randomUUID().toString())

        Logger2.info("write to sync ->")
        val order = SyncedData(orderIdentityResourcePath, data)
        syncStore.put(order, ResourceTypes.GIFT_CARD_ORDER)

        return orderIdentityResourcePath
    }

    /**
     * Same as createOrder, but it uses the caller's funding card and sets no recipient.
     */
    override fun createFundingCardOrder(
        fundingCardIdentity: ResourcePath, productIdentity: ResourcePath,
        productVariant: GiftCardProductVariant, deliveryOption: GiftCardDeliveryOption?, isRetryOrder: Boolean,
        product: GiftCardProduct
    ): ResourcePath {

        val fundingCardIdentityStr = ResourceIdentity(fundingCardIdentity.toPathString())
        val productIdentityStr = ResourceIdentity(productIdentity.toPathString())
        val state = GiftCardOrderState(GiftCardOrderStatus.Created)

        val now = Timestamp(
            Instant.now().toEpochMilli()
        )
        val snapshot = FundingCardBasedGiftCardOrderProductSnapshot(
            product.name, product.logo, product.description, product.currencyCode
        )
        val data = FundingCardBasedGiftCardOrder(
            createdAt = now,
            fundingCardIdentity = fundingCardIdentityStr,
            productIdentity = productIdentityStr, productSnapshot = snapshot,
            variant = productVariant, deliveryOption = deliveryOption,
            state = state, isRetryOrder = isRetryOrder
        )

        val orderIdentityResourcePath = ResourcePath(
            fundingCardsOrderPath(), UUID.randomUUID().toString())

        val order = SyncedData(orderIdentityResourcePath, data)
        syncStore.put(order, ResourceTypes.GIFT_CARD_ORDER)

        return orderIdentityResourcePath
    }

    override fun observeOrder(orderIdentity: ResourcePath): Bk.f_2<SyncedData<FundingCardBasedGiftCardOrder>> {
        return syncStore.observe(orderIdentity, ResourceTypes.GIFT_CARD_ORDER)
    }

    override fun observeProductsInRegion(): Bk.f_2<List<SyncedData<GiftCardProduct>>> {
        // Every caller gets the same shared stream instance.
        return allGiftCardProducts
    }

    override fun loadLogo(
        logoIdentity: ResourceIdentity
    ): H_2<*, *> {
        return syncStore.observe(logoIdentity.toResourcePath(), ResourceTypes.LOGO).v(
            LogoIdentityExtractor
        )
    }

    override fun observeProductState(giftCardProductIdentity: ResourcePath
    ): H_2<*, *> {
        // Searches the region-filtered list, so a product outside every enabled region is looked
        // up there too.
        return allGiftCardProducts.v(
            ProductLookup(0, giftCardProductIdentity)
        )
    }

    override fun updateOrder(orderToUpdate: SyncedData<FundingCardBasedGiftCardOrder>) {
        // Only the identity and data are carried into the object that is stored.
        val orderToBeSaved = SyncedData(
        orderToUpdate.identity, orderToUpdate.data)
        syncStore.put(orderToBeSaved, ResourceTypes.GIFT_CARD_ORDER)
    }

    /**
     * The user id is read once, on first use. A later account change is not picked up, and having
     * no account at that moment throws.
     */
    private val fundingSourcesPath: CollectionPath by lazy {
        CollectionPath(
            "users", accountService.getAccount()!!.userId.value, "funding-sources"
        )
    }

    private val fundingCardsPath: CollectionPath by lazy {
        fundingSourcesPath.appendSegments("funding-cards")
    }

    /**
     * Reads the account on every call and throws when there is none. Example: user "u1" gives
     * users/u1/gift-card-orders/funding-card-based.
     */
    public fun fundingCardsOrderPath(): CollectionPath {
        val userId = accountService.getAccount()?.userId?.value
        return CollectionPath(
            "users", userId!!, "gift-card-orders", "funding-card-based"
        )
    }

    companion object {
        /**
         * A single collection with no user segment, read the same way for every account.
         */
        val giftCardProductsPath = CollectionPath("gift-card-products")
    }
}
