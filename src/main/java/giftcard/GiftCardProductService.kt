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

interface GiftCardProductService {
    fun observeProducts(): x40.f_2<List<SyncedData<GiftCardProduct>>>
    /**
     * Emits an entry with null data when the identity is not in the region-filtered product list.
     */
    fun observeProduct(giftCardProductIdentity: ResourcePath): h50.h0_2<List<SyncedData<GiftCardProduct>>, SyncedData<GiftCardProduct>>
    fun observeLogo(logoIdentity: SyncObjectReference): h50.h0_2<SyncedData<Bitmap>, Option<Bitmap>>
    fun observeOrders(): x40.f_2<List<SyncedData<FundingCardBasedGiftCardOrder>>>
    fun observeOrder(orderIdentity: ResourcePath): x40.f_2<SyncedData<FundingCardBasedGiftCardOrder>>
    /**
     * Combines the order, product, logo and funding card. A part that cannot be found is null.
     */
    fun observeOrderDetails(giftCardOrderIdentity: ResourcePath): x40.f_2<GiftCardPurchasePlus>
    fun createOrder(
        productIdentity: ResourcePath,
        productVariant: GiftCardProductVariant,
        termsAccepted: Boolean,
        fundingCardDetails: TemporaryFundingCard?,
        recipient: GiftCardRecipient,
        product: GiftCardProduct
    ): ResourcePath

    /**
     * Unlike createOrder, this references an existing funding card and sends no additional card
     * details.
     */
    fun createFundingCardOrder(
        fundingCardIdentity: ResourcePath,
        productIdentity: ResourcePath,
        productVariant: GiftCardProductVariant?,
        recipient: GiftCardRecipient?,
        termsAccepted: Boolean,
        product: GiftCardProduct
    ): ResourcePath

    fun updateOrder(order: SyncedData<FundingCardBasedGiftCardOrder>)
}
