/*
 * Builds one configured Gson and wraps it in sync codecs for three points models. Each codec tags
 * its bytes with a content type built from its identifier. It maps the bytes to and from the model
 * through that same Gson, so all three share the naming, exclusion and string-value rules.
 */
package points

import app.model.DateTime
import app.model.LorlaRaParameterType
import app.model.PointsAccount
import app.model.PointsAccountState
import app.model.PointsAccountStatement
import app.model.PointsConfig
import app.model.Region2
import app.sync.resources.EmptyUnknownFields
import app.sync.resources.registerStringValue
import app.sync6.Codec
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.IOException

/**
 * Sync codecs of the points account, its statement and the points config (the JSON documents the
 * sync backend stores under snake_case keys). Gson maps the keys onto the model classes; the
 * string-valued types are read through their known values. Unknown keys are skipped.
 */
object PointsCodecs {

    /**
     * Field names map to snake_case keys, so a field accountState would be read and written as
     * account_state. A parameter type or account state string outside the known values becomes a
     * custom or unrecognized value instead of failing.
     */
    private val gson: Gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .setExclusionStrategies(object : ExclusionStrategy {
            // Matches by name in every class, so a field called unknownFields is neither written
            // nor read.
            override fun shouldSkipField(f: FieldAttributes): Boolean = f.name == "unknownFields"

            override fun shouldSkipClass(clazz: Class<*>): Boolean = false
        })
        .registerTypeAdapterFactory(EmptyUnknownFields)
        .registerStringValue(DateTime::class.java, { DateTime(it, emptyMap()) }, { it.value })
        .registerStringValue(Region2::class.java, { Region2.RegionLookup.fromCode(it) }, { it.code })
        .registerStringValue(LorlaRaParameterType::class.java,
            { value -> LorlaRaParameterType.knownValues.firstOrNull { it.value == value } ?: LorlaRaParameterType.CustomLoginParameter(value) },
            { it.value })
        .registerStringValue(PointsAccountState::class.java,
            { value -> PointsAccountState.values.firstOrNull { it.value == value } ?: PointsAccountState.Unrecognized(value) },
            { it.value })
        .create()

    private fun <T : Any> codec(contentIdentifier: String, type: Class<T>): Codec<T> = object : Codec<T> {
        // For POINTS_ACCOUNTS this gives application/x.belnoza.PointsAccount+json.
        override fun contentType(): String = "application/x.belnoza.$contentIdentifier+json"

        override fun encode(value: T): ByteArray = gson.toJson(value).toByteArray()

        // Bytes are read as UTF-8, matching encode. A null from Gson, as for empty content,
        // becomes an IOException that names the content identifier.
        override fun decode(content: ByteArray): T =
            gson.fromJson(String(content), type) ?: throw IOException("no $contentIdentifier")
    }

    /**
     * JvmField exposes each codec to Java callers as a plain static field.
     */
    @JvmField val POINTS_ACCOUNTS: Codec<PointsAccount> = codec("PointsAccount", PointsAccount::class.java)
    @JvmField val POINTS_ACCOUNT_STATEMENTS: Codec<PointsAccountStatement> =
        codec("PointsAccountStatement", PointsAccountStatement::class.java)
    @JvmField val POINTS_CONFIGS: Codec<PointsConfig> = codec("PointsConfig", PointsConfig::class.java)
}
