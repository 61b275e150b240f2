/*
 * Builds one shared Gson set up for these documents and wraps it into four Codecs, one per
 * document type, each with its own content type. Field names become lower snake_case, except one
 * AlreLinAccount field. Fields named unknownFields are left out. Several value types are written
 * as plain strings, and unknown strings are kept in a custom or unknown variant instead of failing
 * the read.
 */
package app.data

import app.model.AlreLinAccount
import app.model.AlreLinAccountState
import app.model.AlreLinConfig
import app.model.AlreLinUserCoupon
import app.model.AlreLinUserCouponState
import app.model.AlreLinUserCouponStateType
import app.model.AlreLinUserCouponStateType.ActivationErrorType
import app.model.AlreLinUserCouponStateType.ActivationRequestedType
import app.model.AlreLinUserCouponStateType.ActiveType
import app.model.DateTime
import app.model.LorlaRaParameterType
import app.model.Region2
import app.sync.resources.EmptyUnknownFields
import app.sync.resources.registerStringValue
import app.sync6.Codec
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.FieldNamingPolicy
import com.google.gson.FieldNamingStrategy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.IOException

/**
 * Sync codecs of the card linked coupon ("AlreLin") documents: the provider's config, the card's
 * account, the user coupons and their states (JSON under snake_case keys, as PointsCodecs reads
 * the points documents). Unknown keys are skipped.
 */
object SyncedDataTypes {

    /**
     * Shared by all four codecs, so any change here affects every one of these documents.
     */
    private val gson: Gson = GsonBuilder()
        .setFieldNamingStrategy(FieldNamingStrategy { field ->
            // the account's config reference is stored as "alrelin_config_reference"
            if (field.declaringClass == AlreLinAccount::class.java && field.name == "configReference") {
                "alrelin_config_reference"
            } else {
                // For example, configReference on any other class becomes config_reference.
                FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES.translateName(field)
            }
        })
        .setExclusionStrategies(object : ExclusionStrategy {
            // Applies to both reading and writing, on every class.
            override fun shouldSkipField(f: FieldAttributes): Boolean = f.name == "unknownFields"

            override fun shouldSkipClass(clazz: Class<*>): Boolean = false
        })
        .registerTypeAdapterFactory(EmptyUnknownFields)
        .registerStringValue(DateTime::class.java, { DateTime(it, emptyMap()) }, { it.value })
        .registerStringValue(Region2::class.java, { Region2.RegionLookup.fromCode(it) }, { it.code })
        .registerStringValue(LorlaRaParameterType::class.java,
            { value -> LorlaRaParameterType.knownValues.firstOrNull { it.value == value } ?: LorlaRaParameterType.CustomLoginParameter(value) },
            { it.value })
        .registerStringValue(AlreLinAccountState::class.java,
            { code -> AlreLinAccountState.values.firstOrNull { it.code == code } ?: AlreLinAccountState.UnknownCouponAccountState(code) },
            { it.code })
        .registerStringValue(AlreLinUserCouponStateType::class.java,
            { value ->
                listOf(ActiveType.ACTIVE, ActivationRequestedType.ACTIVATION_REQUESTED, ActivationErrorType.ACTIVATION_ERROR)
                    .firstOrNull { it.value == value } ?: AlreLinUserCouponStateType.CustomType(value)
            },
            { it.value })
        .create()

    /**
     * For "AlreLinConfig" the content type is application/x.belnoza.AlreLinConfig+json.
     */
    private fun <T : Any> codec(contentIdentifier: String, type: Class<T>): Codec<T> = object : Codec<T> {
        override fun contentType(): String = "application/x.belnoza.$contentIdentifier+json"

        // Kotlin's toByteArray and String(ByteArray) both use UTF-8, so encode and decode agree.
        override fun encode(value: T): ByteArray = gson.toJson(value).toByteArray()

        // Gson returns null for empty content, and that becomes an IOException naming the type.
        override fun decode(content: ByteArray): T =
            gson.fromJson(String(content), type) ?: throw IOException("no $contentIdentifier")
    }

    @JvmField val alreLinAccount: Codec<AlreLinAccount> = codec("AlreLinAccount", AlreLinAccount::class.java)
    @JvmField val alreLinConfig: Codec<AlreLinConfig> = codec("AlreLinConfig", AlreLinConfig::class.java)
    @JvmField val alreLinUserCoupon: Codec<AlreLinUserCoupon> = codec("AlreLinUserCoupon", AlreLinUserCoupon::class.java)
    @JvmField val alreLinUserCouponState: Codec<AlreLinUserCouponState> =
        codec("AlreLinUserCouponState", AlreLinUserCouponState::class.java)
}
