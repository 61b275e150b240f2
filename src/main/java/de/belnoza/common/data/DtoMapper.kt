/*
 * Holds one shared byte converter for each kind of synced record, each exposing a content type and
 * serialize/deserialize methods through the DataMapper interface. Most are DataMapperJson
 * instances built from a type name and a matching pair of functions on a single
 * SerializationHelper. Three are written inline: a pass-through for raw pass bytes and two Bitmap
 * codecs for PNG and JPEG. The object keeps no state besides the helper, so the mappers can be
 * used in any order.
 */
package de.belnoza.common.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import de.belnoza.data.SerializationHelper
import de.belnoza.data.dtos.AlreLinAccount
import de.belnoza.data.dtos.AlreLinConfig
import de.belnoza.data.dtos.AlreLinUserCoupon
import de.belnoza.data.dtos.AlreLinUserCouponState
import de.belnoza.data.dtos.Device
import de.belnoza.data.dtos.EnabledRegion
import de.belnoza.data.dtos.LoyaltyCard
import de.belnoza.data.dtos.LoyaltyCardCustomProvider
import de.belnoza.data.dtos.LoyaltyCardNote
import de.belnoza.data.dtos.LoyaltyCardProvider
import de.belnoza.data.dtos.LoyaltyCardUsage
import de.belnoza.data.dtos.PassUsage
import de.belnoza.data.dtos.PointsAccount
import de.belnoza.data.dtos.PointsAccountStatement
import de.belnoza.data.dtos.PointsConfig
import de.belnoza.syncclient.data.DataMapper

import java.io.ByteArrayOutputStream

/**
 * A Kotlin object is created once, lazily, on first access, so every caller gets the same mapper
 * instances.
 */
object DtoMapper {

    /**
     * Every JSON mapper below takes its function pair from this one instance, so it must exist
     * before the properties that follow it are set up.
     */
    private val serializationHelper = SerializationHelper()

    /**
     * Each DataMapperJson gets the type name as a string plus bound references for reading and
     * writing that type; the name and both functions must refer to the same DTO.
     */
    val loyaltyCardProvider: DataMapperJson<LoyaltyCardProvider> = DataMapperJson("LoyaltyCardProvider",
            serializationHelper::deserializeLoyaltyCardProvider, serializationHelper::serializeLoyaltyCardProvider)

    val loyaltyCardCustomProvider: DataMapperJson<LoyaltyCardCustomProvider> = DataMapperJson("LoyaltyCardCustomProvider",
            serializationHelper::deserializeLoyaltyCardCustomProvider, serializationHelper::serializeLoyaltyCardCustomProvider)

    val loyaltyCard: DataMapperJson<LoyaltyCard> = DataMapperJson("LoyaltyCard",
            serializationHelper::deserializeLoyaltyCard, serializationHelper::serializeLoyaltyCard)

    val loyaltyCardNote: DataMapperJson<LoyaltyCardNote> = DataMapperJson("LoyaltyCardNote",
            serializationHelper::deserializeLoyaltyCardNote, serializationHelper::serializeLoyaltyCardNote)

    val loyaltyCardUsage: DataMapperJson<LoyaltyCardUsage> = DataMapperJson("LoyaltyCardUsage",
            serializationHelper::deserializeLoyaltyCardUsage, serializationHelper::serializeLoyaltyCardUsage)

    /**
     * Unlike its neighbours, this property and pointsConfig are declared as the DataMapper
     * interface, so callers only see the interface members even though the value is a
     * DataMapperJson.
     */
    val pointsAccount: DataMapper<PointsAccount> = DataMapperJson("PointsAccount",
            serializationHelper::deserializePointsAccount, serializationHelper::serializePointsAccount)

    val pointsConfig: DataMapper<PointsConfig> = DataMapperJson("PointsConfig",
            serializationHelper::deserializePointsConfig, serializationHelper::serializePointsConfig)

    val pointsAccountStatement: DataMapperJson<PointsAccountStatement> = DataMapperJson("PointsAccountStatement",
            serializationHelper::deserializePointsAccountStatement, serializationHelper::serializePointsAccountStatement)

    val enabledRegion: DataMapperJson<EnabledRegion> = DataMapperJson("EnabledRegion",
            serializationHelper::deserializeEnabledRegion, serializationHelper::serializeEnabledRegion)

    val device: DataMapperJson<Device> = DataMapperJson("Device",
            serializationHelper::deserializeDevice, serializationHelper::serializeDevice)

    val alreLinAccount: DataMapperJson<AlreLinAccount> = DataMapperJson("AlreLinAccount",
            serializationHelper::deserializeAlreLinAccount, serializationHelper::serializeAlreLinAccount)

    val alreLinConfig: DataMapperJson<AlreLinConfig> = DataMapperJson("AlreLinConfig",
            serializationHelper::deserializeAlreLinConfig, serializationHelper::serializeAlreLinConfig)

    val alreLinUserCoupon: DataMapperJson<AlreLinUserCoupon> = DataMapperJson("AlreLinUserCoupon",
            serializationHelper::deserializeAlreLinUserCoupon, serializationHelper::serializeAlreLinUserCoupon)

    val alreLinUserCouponState: DataMapperJson<AlreLinUserCouponState> = DataMapperJson("AlreLinUserCouponState",
            serializationHelper::deserializeAlreLinUserCouponState, serializationHelper::serializeAlreLinUserCouponState)

    /**
     * Pass files are stored exactly as received: both directions return the same array they are
     * given, so the caller's bytes and the result are one object.
     */
    val passes: DataMapper<ByteArray> = object : DataMapper<ByteArray> {
        // This content type tags the bytes as an Apple Wallet pass archive; no parsing happens
        // here.
        override val contentType: String = "application/vnd.apple.pkpass"

        override fun deserialize(bytes: ByteArray): ByteArray {
            return bytes
        }

        override fun serialize(data: ByteArray): ByteArray {
            return data
        }
    }

    val passUsage: DataMapperJson<PassUsage> = DataMapperJson("PassUsage",
            serializationHelper::deserializePassUsage, serializationHelper::serializePassUsage)

    /**
     * Decodes and encodes Bitmaps as PNG, a lossless format, so pixel data survives a serialize
     * then deserialize cycle.
     */
    val pngImageMapper: DataMapper<Bitmap> = object : DataMapper<Bitmap> {
        override val contentType: String = "image/png"

        override fun deserialize(bytes: ByteArray): Bitmap {
            val options = BitmapFactory.Options()
            // Marks the decoded pixel memory as reclaimable by the system on Android versions that
            // honour this flag.
            options.inPurgeable = true
            // Decoding uses the whole array, offset 0 through bytes.size.
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
            return bitmap
        }

        override fun serialize(data: Bitmap): ByteArray {
            // The stream grows in memory as the encoder writes, and toByteArray copies out
            // everything written.
            val stream = ByteArrayOutputStream()
            // PNG ignores the quality argument, so 0 here does not lower image quality.
            data.compress(Bitmap.CompressFormat.PNG, 0, stream)
            val bytes = stream.toByteArray()
            return bytes
        }
    }

    /**
     * Same decoding path as the PNG mapper; only the content type and the encoder differ.
     */
    val jpegImageMapper: DataMapper<Bitmap> = object : DataMapper<Bitmap> {
        override val contentType: String = "image/jpeg"

        override fun deserialize(bytes: ByteArray): Bitmap {
            val options = BitmapFactory.Options()
            options.inPurgeable = true
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
            return bitmap
        }

        override fun serialize(data: Bitmap): ByteArray {
            val stream = ByteArrayOutputStream()
            // Quality 90 on the 0 to 100 scale is lossy, so encoding a decoded JPEG again gives
            // different bytes than the input.
            data.compress(Bitmap.CompressFormat.JPEG, 90, stream)
            val bytes = stream.toByteArray()
            return bytes
        }
    }

}
