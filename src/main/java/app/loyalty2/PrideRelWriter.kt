/*
 * Serializes loyalty cards, each paired with a logo bitmap, into one JSON object through a
 * JsonWriter2, acting as a function applied to the writer. Each card gives one array entry with
 * its path, list index, provider data, the logo as Base64 PNG, an optional label, the barcode with
 * its bit matrix packed into bytes, the barcode ID and an optional customer ID. Private extensions
 * in the companion object do the PNG compression, Base64 encoding and bit packing.
 */
package app.loyalty2

import android.graphics.Bitmap
import android.util.Base64
import com.google.gson.Gson
import json.JsonWriter2
import java.io.ByteArrayOutputStream
import java.util.BitSet
import app.loyalty.LoyaltyCardPlus
import dto.json.ResourceProvider

/**
 * Writes {"prideRel":[...]} with one object per card, in list order.
 */
class PrideRelWriter(
    val adapter: Gson,
    val cards: List<Pair<LoyaltyCardPlus, Bitmap>>
) : Function1<JsonWriter2, Unit> {

    override fun invoke(writer: JsonWriter2) {
        writer.apply {
            beginObject()
            name("prideRel").run {
                beginArray()
                cards.forEachIndexed { index, (card, logo) ->
                    beginObject()
                    name("identity").stringValue(card.loyaltyCard.path.asString())
                    // sortKey is the zero-based index in cards, so the third card gets 2.
                    name("sortKey").numberValue(index)
                    name("providerName").stringValue(card.provider.name)
                    // True only when the provider is the CustomProvider subtype of
                    // ResourceProvider.
                    name("isCustomStore").booleanValue(card.provider is ResourceProvider.CustomProvider)
                    name("logo").stringValue(logo.toBase64())
                    val label = card.loyaltyCard.data.label
                    // A null label leaves the key out entirely instead of writing a JSON null.
                    if (label != null) {
                        name("label").stringValue(label)
                    }
                    val barcode = card.barcode
                    name("barcode").apply {
                        beginObject()
                        name("format").stringValue(barcode.format.name)
                        name("content").stringValue(barcode.content)
                        name("encoded").apply {
                            beginObject()
                            name("width").numberValue(barcode.encoded.width)
                            name("height").numberValue(barcode.encoded.height)
                            // The bits are sent with width and height because the packed length
                            // follows the highest set bit, not the matrix size, so trailing clear
                            // bits are dropped.
                            name("content").stringValue(barcode.encoded.bits.toPackedBytes().toBase64())
                            endObject()
                        }
                        endObject()
                    }
                    val barcodeId = card.barcodeId
                    name("barcodeId").apply {
                        beginObject()
                        name("raw").stringValue(barcodeId.raw)
                        name("formatted").stringValue(barcodeId.formatted)
                        endObject()
                    }
                    val customerId = card.secondaryBarcodeId
                    // A null secondaryBarcodeId leaves out the whole customerId object.
                    if (customerId != null) {
                        name("customerId").apply {
                            beginObject()
                            name("raw").stringValue(customerId.raw)
                            name("formatted").stringValue(customerId.formatted)
                            endObject()
                        }
                    }
                    endObject()
                }
                endArray()
            }
            endObject()
        }
    }

    companion object {

        private fun Bitmap.toBase64(): String {
            // PNG is lossless, so Android's compress ignores the quality value 0 here.
            return ByteArrayOutputStream()
                .also { compress(Bitmap.CompressFormat.PNG, 0, it) }
                .toByteArray()
                .toBase64()
        }

        private fun ByteArray.toBase64(): String {
            // NO_WRAP keeps the output free of line breaks, so it fits in a single JSON string
            // value.
            return Base64.encodeToString(this, Base64.NO_WRAP)
        }

        // bit n goes into byte n / 8 at position n % 8
        private fun BitSet.toPackedBytes(): ByteArray {
            // length() is the index of the highest set bit plus one, rounded up to whole bytes: 9
            // bits give 2 bytes, and an empty BitSet gives an empty array.
            val bytes = ByteArray((length() + 7) / 8)
            for (i in 0 until length()) {
                if (get(i)) {
                    // Least significant bit first: bit 10 sets byte 1 with mask 1 shl 2, which is
                    // 4.
                    bytes[i / 8] = (bytes[i / 8].toInt() or (1 shl (i % 8))).toByte()
                }
            }
            return bytes
        }
    }
}
