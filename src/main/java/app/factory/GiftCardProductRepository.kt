/*
 * Declares the gift card product and order API: region-filtered product streams, order and logo
 * streams, and writes that create or replace funding-card-based orders and return the order's
 * path.
 */
package app.factory

import io.reactivex.rxjava3.core.Flowable

import app.model.FundingCardBasedGiftCardOrder
import app.model.GiftCardProduct
import app.model.GiftCardProductVariant
import app.model.GiftCardRecipient
import app.model.GiftCardRecipientTarget
import app.model.SyncObjectReference
import sync.SyncedData
import de.belnoza.syncclient.path.ResourcePath

interface GiftCardProductRepository {

    /**
     * Emits the current user's funding-card-based gift card orders as one list.
     */
    fun observeAllProducts(): io.reactivex.rxjava3.core.Flowable<List<SyncedData<FundingCardBasedGiftCardOrder>>>

    /**
     * Emits an all-null GiftCardPurchasePlus when the order has no data.
     */
    fun observeProductDetails(giftCardOrderIdentity: ResourcePath): io.reactivex.rxjava3.core.Flowable<GiftCardPurchasePlus>

    /**
     * Creates an order with a new funding card reference, whereas createFundingCardOrder
     * references an existing funding card path given by the caller.
     */
    fun createOrder(
        productIdentity: ResourcePath, productVariant: GiftCardProductVariant, isRetryOrder: Boolean,
        normalizedRecipientContactInformation: GiftCardRecipient?, deliveryOption: GiftCardRecipientTarget?,
        product: GiftCardProduct
    ): ResourcePath

    fun createFundingCardOrder(
        fundingCardIdentity: ResourcePath, productIdentity: ResourcePath,
        productVariant: GiftCardProductVariant, deliveryOption: GiftCardRecipientTarget?, isRetryOrder: Boolean,
        product: GiftCardProduct
    ): ResourcePath

    fun observeOrder(orderIdentity: ResourcePath): io.reactivex.rxjava3.core.Flowable<SyncedData<FundingCardBasedGiftCardOrder?>>

    fun observeProductsInRegion(): io.reactivex.rxjava3.core.Flowable<List<SyncedData<GiftCardProduct>>>

    /**
     * The element type is left open here; the implementation emits Option<Bitmap>.
     */
    fun loadLogo(
        logoIdentity: SyncObjectReference): Flowable<*>

    /**
     * The implementation emits SyncedData<GiftCardProduct?> with null data when the product is
     * absent from the region-filtered list.
     */
    fun observeProductState(giftCardProductIdentity: ResourcePath
    ): Flowable<*>

    fun updateOrder(orderToUpdate: SyncedData<FundingCardBasedGiftCardOrder>)
}
