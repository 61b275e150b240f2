package app.sync.resources

import android.graphics.Bitmap
import app.model.FundingCardBasedGiftCardOrder
import app.model.GiftCardProduct
import app.sync6.Codec
import giftcard.GiftCardCodecs
import sync.Serializer

/**
 * Serializers of the gift card resources for app.sync.store.SyncedDataStore, reading and writing
 * the same documents as the sync codecs in [GiftCardCodecs].
 */
object ResourceTypes {
    @JvmField val GIFT_CARD_PRODUCT: Serializer<GiftCardProduct> = serializer(GiftCardCodecs.GIFT_CARD_PRODUCTS)
    @JvmField val GIFT_CARD_ORDER: Serializer<FundingCardBasedGiftCardOrder> = serializer(GiftCardCodecs.FUNDING_CARD_BASED_GIFT_CARD_ORDERS)
    @JvmField val LOGO: Serializer<Bitmap> = serializer(GiftCardCodecs.LOGOS)

    private fun <T> serializer(codec: Codec<T>): Serializer<T> = object : Serializer<T> {
        override fun serialize(obj: T): ByteArray = codec.encode(obj)
        override fun contentType(): String = codec.contentType()
        override fun deserialize(data: ByteArray): T = codec.decode(data)
    }
}
