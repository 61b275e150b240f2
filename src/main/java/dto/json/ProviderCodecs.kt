/*
 * Codecs that convert loyalty card providers to and from the JSON documents used for sync. Encode
 * writes the nullable fields only when set, and decode treats a missing key as null. The
 * predefined provider carries many fields, while the custom provider carries only its name.
 */
package dto.json

import app.model.BarcodeFormat
import app.model.LoyaltyCardCustomProvider
import app.model.LoyaltyCardProvider
import app.model.LoyaltyKeyboardType
import app.model.LoyaltyProviderInputType
import app.model.Region2
import app.sync6.Codec
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sync codecs of the predefined and the custom (user-made) loyalty card providers.
 */
object ProviderCodecs {

    @JvmField
    val LOYALTY_CARD_PROVIDERS: Codec<LoyaltyCardProvider> = object : Codec<LoyaltyCardProvider> {
        override fun contentType(): String = "application/x.belnoza.LoyaltyCardProvider+json"

        override fun encode(value: LoyaltyCardProvider): ByteArray {
            val json = JSONObject()
            // The search terms and region codes are written as JSON arrays, and decode reads them
            // back in the same order.
            json.put("common_search_terms", JSONArray(value.commonSearchTerms))
            value.defaultBarcodeFormat?.let { json.put("default_barcode_format", it.name) }
            value.formattingPattern?.let { json.put("formatting_pattern", it) }
            json.put("input_type", value.inputType.value)
            json.put("keyboard_type", value.keyboardType.value)
            json.put("name", value.name)
            json.put("regions", JSONArray(value.regions.map { it.code }))
            json.put("visible_in_store_list", value.visibleInStoreList)
            value.website?.let { json.put("website", it) }
            return json.toString().toByteArray()
        }

        override fun decode(content: ByteArray): LoyaltyCardProvider {
            val json = JSONObject(String(content))
            // A missing common_search_terms array decodes as an empty list, while a missing
            // regions array throws.
            val terms = json.optJSONArray("common_search_terms") ?: JSONArray()
            val regions = json.getJSONArray("regions")
            // The raw input type is compared with the three listed types; any other value, such as
            // "foo", becomes OtherProviderInput("foo").
            val inputType = json.getString("input_type")
            // The arguments are positional, so they must stay in the constructor's order. The
            // keyboard type is always wrapped in UnrecognizedKeyboardType with the raw string,
            // even when the string is a known value. The final map is not part of the JSON and
            // always decodes empty.
            return LoyaltyCardProvider(
                List(terms.length()) { terms.getString(it) },
                if (json.has("default_barcode_format")) BarcodeFormat.BarcodeFormatParser.parse(json.getString("default_barcode_format")) else null,
                if (json.has("formatting_pattern")) json.getString("formatting_pattern") else null,
                listOf(LoyaltyProviderInputType.ManualInput, LoyaltyProviderInputType.BarcodeScanner2, LoyaltyProviderInputType.OcrScanner)
                    .firstOrNull { it.value == inputType } ?: LoyaltyProviderInputType.OtherProviderInput(inputType),
                LoyaltyKeyboardType.UnrecognizedKeyboardType(json.getString("keyboard_type")),
                json.getString("name"),
                List(regions.length()) { Region2.RegionLookup.fromCode(regions.getString(it)) },
                json.getBoolean("visible_in_store_list"),
                if (json.has("website")) json.getString("website") else null,
                emptyMap()
            )
        }
    }

    @JvmField
    val LOYALTY_CARD_CUSTOM_PROVIDERS: Codec<LoyaltyCardCustomProvider> = object : Codec<LoyaltyCardCustomProvider> {
        override fun contentType(): String = "application/x.belnoza.LoyaltyCardCustomProvider+json"

        // Only the name is stored, and decode fills the map with an empty one.
        override fun encode(value: LoyaltyCardCustomProvider): ByteArray =
            JSONObject().put("name", value.name).toString().toByteArray()

        override fun decode(content: ByteArray): LoyaltyCardCustomProvider =
            LoyaltyCardCustomProvider(JSONObject(String(content)).getString("name"), emptyMap())
    }
}
