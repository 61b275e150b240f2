/*
 * Declares the gift card catalogue and order operations: observing products, logos and orders as
 * Flowables, and writing orders to sync, with each write returning the new order's path. The two
 * create methods differ in how the funding card is given: createOrder takes optional
 * TemporaryFundingCard details, while createFundingCardOrder takes the path of an existing funding
 * card.
 */
package giftcard

import de.belnoza.syncclient.path.ResourcePath
import app.sync6.SyncedData
import app.util.monad.Option
import app.model.FundingCardBasedGiftCardOrder
import app.model.GiftCardProduct
import app.model.GiftCardProductVariant
import app.model.GiftCardRecipient
import app.model.SyncObjectReference
import app.model.TemporaryFundingCard
import android.graphics.Bitmap
import io.reactivex.rxjava3.core.Flowable

interface GiftCardProductService {
    fun observeProducts(): Flowable<List<SyncedData<GiftCardProduct>>>
    fun observeProduct(giftCardProductIdentity: ResourcePath): Flowable<SyncedData<GiftCardProduct?>>
    fun observeLogo(logoIdentity: SyncObjectReference): Flowable<Option<Bitmap>>
    fun observeOrders(): Flowable<List<SyncedData<FundingCardBasedGiftCardOrder>>>
    fun observeOrder(orderIdentity: ResourcePath): Flowable<SyncedData<FundingCardBasedGiftCardOrder?>>
    /**
     * Combines one order with its product, a logo and the funding card into a
     * GiftCardPurchasePlus.
     */
    fun observeOrderDetails(giftCardOrderIdentity: ResourcePath): Flowable<GiftCardPurchasePlus>
    fun createOrder(
        productIdentity: ResourcePath,
        productVariant: GiftCardProductVariant,
        termsAccepted: Boolean,
        fundingCardDetails: TemporaryFundingCard?,
        recipient: GiftCardRecipient,
        product: GiftCardProduct
    ): ResourcePath

    fun createFundingCardOrder(
        fundingCardIdentity: ResourcePath,
        productIdentity: ResourcePath,
        productVariant: GiftCardProductVariant?,
        recipient: GiftCardRecipient?,
        termsAccepted: Boolean,
        product: GiftCardProduct
    ): ResourcePath

    /**
     * Saves the given order back to its own path.
     */
    fun updateOrder(order: SyncedData<FundingCardBasedGiftCardOrder>)
}
