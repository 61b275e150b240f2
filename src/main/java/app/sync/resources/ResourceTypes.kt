/*
 * Builds one Serializer per resource type by wrapping a sync codec. The wrapper adds no logic of
 * its own, so any change to a codec also changes how that resource is stored.
 */
package app.sync.resources

import android.graphics.Bitmap
import app.model.FundingCardBasedGiftCardOrder
import app.model.GiftCard
import app.model.GiftCardClaim
import app.model.GiftCardProduct
import app.model.PointsAccount
import app.model.PointsAccountStatement
import app.model.PointsConfig
import app.sync6.Codec
import giftcard.GiftCardCodecs
import points.PointsCodecs
import sync.Serializer

/**
 * Serializers of the gift card and points resources for app.sync.store.SyncedDataStore, reading and writing
 * the same documents as the sync codecs in [GiftCardCodecs] and [PointsCodecs].
 */
object ResourceTypes {
    /**
     * These fields are set in order when ResourceTypes is first loaded. Each reads its codec field
     * at that moment and builds its wrapper once.
     */
    @JvmField val GIFT_CARD: Serializer<GiftCard> = serializer(GiftCardCodecs.GIFT_CARDS)
    @JvmField val GIFT_CARD_PRODUCT: Serializer<GiftCardProduct> = serializer(GiftCardCodecs.GIFT_CARD_PRODUCTS)
    @JvmField val GIFT_CARD_CLAIM: Serializer<GiftCardClaim> = serializer(GiftCardCodecs.GIFT_CARD_CLAIMS)
    @JvmField val GIFT_CARD_ORDER: Serializer<FundingCardBasedGiftCardOrder> = serializer(GiftCardCodecs.FUNDING_CARD_BASED_GIFT_CARD_ORDERS)
    /**
     * Logos go through the gift card codec, not ImageSerializers.bitmap, so their byte format and
     * content type come from that codec.
     */
    @JvmField val LOGO: Serializer<Bitmap> = serializer(GiftCardCodecs.LOGOS)
    @JvmField val POINTS_ACCOUNT: Serializer<PointsAccount> = serializer(PointsCodecs.POINTS_ACCOUNTS)
    @JvmField val POINTS_ACCOUNT_STATEMENT: Serializer<PointsAccountStatement> = serializer(PointsCodecs.POINTS_ACCOUNT_STATEMENTS)
    @JvmField val POINTS_CONFIG: Serializer<PointsConfig> = serializer(PointsCodecs.POINTS_CONFIGS)

    /**
     * Every method delegates straight to the captured codec, so encode and decode failures surface
     * exactly as the codec raises them.
     */
    private fun <T> serializer(codec: Codec<T>): Serializer<T> = object : Serializer<T> {
        override fun serialize(obj: T): ByteArray = codec.encode(obj)
        override fun contentType(): String = codec.contentType()
        override fun deserialize(data: ByteArray): T = codec.decode(data)
    }
}
