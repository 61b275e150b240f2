/*
 * Converts a RewriteResult to and from a JSON object string using Android's streaming JsonReader
 * and JsonWriter. serialize writes every field, nulls included, through private JsonWriter
 * extensions, and deserialize reads one object back through JsonReader extensions. Fields may
 * arrive in any order, and absent ones stay null. RewriteError travels as a fixed snake_case code,
 * and BarcodeFormat as its name, which is read back through BarcodeFormat.BarcodeFormatParser.
 * Unknown keys, non-string values and missing required fields are reported as IOException.
 */
package de.belnoza.services.rewrites

import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import app.model.BarcodeFormat
import java.io.IOException
import java.io.StringReader
import java.io.StringWriter

class RewriteResultJsonSerializer {

    fun deserialize(serializedRewriteResult: String): RewriteResult {
        // Both readers are closed by the use blocks even though the result is returned from inside
        // them.
        StringReader(serializedRewriteResult).use { stringReader ->
            JsonReader(stringReader).use { jsonReader ->
                return jsonReader.nextRewriteResult()
            }
        }
    }

    fun serialize(rewriteResult: RewriteResult): String {
        val stringWriter = StringWriter()
        // The inner JsonWriter is closed before sw is read, so everything it wrote has reached the
        // StringWriter.
        stringWriter.use { sw ->
            JsonWriter(sw).use { jsonWriter ->
                jsonWriter.valueRewriteResult(rewriteResult)
            }
            return sw.toString()
        }
    }

    private fun JsonReader.nextRewriteResult(): RewriteResult {
        beginObject()

        var error: RewriteError? = null
        var errorHintImage: String? = null
        var barcodeContent: String? = null
        var barcodeId: String? = null
        var customerId: String? = null
        var formattedCustomerId: String? = null
        var formattedBarcodeId: String? = null
        var barcodeFormat: BarcodeFormat? = null
        var storeId: String? = null
        // Keys are matched by name until the closing brace, so their order does not matter. A
        // repeated key keeps its last value.
        while (peek() != JsonToken.END_OBJECT) {
            val name = nextName()
            when (name) {
                "storeId" -> storeId = nextStringOpt()
                "barcodeId" -> barcodeId = nextStringOpt()
                "barcodeFormat" -> barcodeFormat = nextBarcodeFormatOpt()
                "barcodeContent" -> barcodeContent = nextStringOpt()
                "formattedBarcodeId" -> formattedBarcodeId = nextStringOpt()
                "formattedCustomerId" -> formattedCustomerId = nextStringOpt()
                "customerId" -> customerId = nextStringOpt()
                "errorHintImage" -> errorHintImage = nextStringOpt()
                "error" -> error = nextRewriteErrorOpt()
                else -> throw IOException("unexpected property $name in serialized RewriteResult")
            }
        }
        endObject()

        // Only these two fields are required. An explicit JSON null counts as missing, because
        // nextStringOpt returns null for it.
        if (barcodeContent == null) throw IOException("barcodeContent is required")
        if (barcodeId == null) throw IOException("barcodeId is required")

        return RewriteResult(error, errorHintImage, barcodeContent, barcodeId, customerId, formattedBarcodeId, formattedCustomerId, barcodeFormat, storeId)
    }

    /**
     * This map must mirror valueRewriteError so that each code round-trips. For example,
     * "too_short" becomes TOO_SHORT, and an unknown code throws instead of becoming null.
     */
    private fun JsonReader.nextRewriteErrorOpt(): RewriteError? {
        val raw = nextStringOpt() ?: return null
        return when (raw) {
            "bad_format" -> RewriteError.BAD_FORMAT
            "typo" -> RewriteError.TYPO
            "too_short" -> RewriteError.TOO_SHORT
            "too_long" -> RewriteError.TOO_LONG
            "other_bc" -> RewriteError.OTHER_BC
            "other_number" -> RewriteError.OTHER_NUMBER
            "cvc_missing" -> RewriteError.CVC_MISSING
            else -> throw IOException("unexpected raw RewriteError $raw")
        }
    }

    private fun JsonReader.nextBarcodeFormatOpt(): BarcodeFormat? {
        val raw = nextStringOpt() ?: return null
        // Round-tripping works only if parse accepts the BarcodeFormat name that
        // valueBarcodeFormat writes.
        return BarcodeFormat.BarcodeFormatParser.parse(raw)
    }

    // Reads a string or a JSON null; any other token is an error.
    private fun JsonReader.nextStringOpt(): String? {
        return when (peek()) {
            JsonToken.STRING -> nextString()
            JsonToken.NULL -> {
                // The null token must be consumed so that the reader moves on to the next key.
                nextNull()
                null
            }
            else -> throw IOException("expected a string but got ${peek()}")
        }
    }

    // region serialization (value*)

    private fun JsonWriter.valueRewriteResult(result: RewriteResult) {
        // Every key is written even when its value is null, so the output always has all nine
        // properties. The order differs from the reader's, which matches keys by name.
        beginObject()
        name("error").valueRewriteError(result.error)
        name("errorHintImage").value(result.errorHintImage)
        name("barcodeContent").value(result.barcodeContent)
        name("barcodeId").value(result.barcodeId)
        name("customerId").value(result.customerId)
        name("formattedBarcodeId").value(result.formattedBarcodeId)
        name("formattedCustomerId").value(result.formattedCustomerId)
        name("barcodeFormat").valueBarcodeFormat(result.barcodeFormat)
        name("storeId").value(result.storeId)
        endObject()
    }

    private fun JsonWriter.valueRewriteError(error: RewriteError?) {
        // As an expression argument, this when must be exhaustive, so a new RewriteError constant
        // fails to compile until it gets a code here and in nextRewriteErrorOpt.
        value(when (error) {
            null -> null
            RewriteError.BAD_FORMAT -> "bad_format"
            RewriteError.TYPO -> "typo"
            RewriteError.TOO_SHORT -> "too_short"
            RewriteError.TOO_LONG -> "too_long"
            RewriteError.OTHER_BC -> "other_bc"
            RewriteError.OTHER_NUMBER -> "other_number"
            RewriteError.CVC_MISSING -> "cvc_missing"
        })
    }

    private fun JsonWriter.valueBarcodeFormat(barcodeFormat: BarcodeFormat?): JsonWriter {
        // nullValue returns the writer, so both branches give back the same JsonWriter for
        // chaining.
        if (barcodeFormat == null) return nullValue()
        return value(barcodeFormat.name)
    }

    // endregion

}
