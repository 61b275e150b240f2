/*
 * Each codec turns its model into a JSON object for sync and parses those bytes back. Optional
 * fields are written only when non-null, and a missing key decodes to null, so a missing value
 * stays missing after a round trip. Required keys are read with getString or getJSONObject, so a
 * document without one throws a JSONException.
 */
package dto.json

import app.model.BarcodeFormat
import app.model.LoyaltyCard
import app.model.LoyaltyCardInputType
import app.model.LoyaltyCardNote
import app.model.SyncObjectReference
import app.sync6.Codec
import org.json.JSONObject

/**
 * Sync codecs of the loyalty card and its note (the JSON documents app.legacy.CardMigrator writes).
 */
object LoyaltyCardCodecs {

    @JvmField
    val LOYALTY_CARDS: Codec<LoyaltyCard> = object : Codec<LoyaltyCard> {
        override fun contentType(): String = "application/x.belnoza.LoyaltyCard+json"

        // Only the identifier of the provider reference is written, nested as {"identifier": ...},
        // and decode rebuilds the reference from that single value.
        override fun encode(value: LoyaltyCard): ByteArray {
            val json = JSONObject()
            json.put("input_provider_reference", JSONObject().put("identifier", value.inputProviderReference.identifier))
            value.inputBarcodeFormat?.let { json.put("input_barcode_format", it.name) }
            json.put("input_id", value.inputId)
            value.showLeadingZero?.let { json.put("show_leading_zero", it) }
            // The input type is stored as its value string, which decode matches against
            // LoyaltyCardInputType.values.
            json.put("input_type", value.inputType.value)
            value.label?.let { json.put("label", it) }
            return json.toString().toByteArray()
        }

        override fun decode(content: ByteArray): LoyaltyCard {
            val json = JSONObject(String(content))
            // An input_type that matches no known value is kept in UnrecognizedInput instead of
            // failing, so cards from newer clients still decode.
            val inputType = json.getString("input_type")
            return LoyaltyCard(
                inputBarcodeFormat = json.optString("input_barcode_format").takeIf { json.has("input_barcode_format") }
                    ?.let { BarcodeFormat.BarcodeFormatParser.parse(it) },
                inputId = json.getString("input_id"),
                inputProviderReference = SyncObjectReference(json.getJSONObject("input_provider_reference").getString("identifier")),
                inputType = LoyaltyCardInputType.values.firstOrNull { it.value == inputType }
                    ?: LoyaltyCardInputType.UnrecognizedInput(inputType),
                label = if (json.has("label")) json.getString("label") else null,
                showLeadingZero = if (json.has("show_leading_zero")) json.getBoolean("show_leading_zero") else null
            )
        }
    }

    @JvmField
    val LOYALTY_CARD_NOTES: Codec<LoyaltyCardNote> = object : Codec<LoyaltyCardNote> {
        override fun contentType(): String = "application/x.belnoza.LoyaltyCardNote+json"

        // A note with null content encodes as an empty object "{}", which decodes back to null
        // content.
        override fun encode(value: LoyaltyCardNote): ByteArray =
            JSONObject().apply { value.content?.let { put("content", it) } }.toString().toByteArray()

        override fun decode(content: ByteArray): LoyaltyCardNote {
            val json = JSONObject(String(content))
            return LoyaltyCardNote(if (json.has("content")) json.getString("content") else null)
        }
    }
}
