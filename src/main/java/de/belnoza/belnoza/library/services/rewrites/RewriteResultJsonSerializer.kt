/*
 * Converts a RewriteResult to a JSON object string and back, using Android's streaming JsonReader
 * and JsonWriter. serialize writes every field under a fixed key, with the error as a lowercase
 * code and the barcode format as its enum name. deserialize reads those keys in any order through
 * the optional-value readers below. Reading throws IOException on an unknown key, code or token
 * type, and the class keeps no state between calls.
 */
package de.belnoza.belnoza.library.services.rewrites

import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import app.model.BarcodeFormat
import java.io.IOException
import java.io.StringReader
import java.io.StringWriter

class RewriteResultJsonSerializer {

    /**
     * A JSON null yields null without calling the parser; a string is handed to
     * BarcodeFormatParser.parse.
     */
    private fun nextBarcodeFormatOpt(
        reader: JsonReader
    ): BarcodeFormat? = nextStringOpt(reader)?.let {
        BarcodeFormat.BarcodeFormatParser.parse(it)
    }

    /**
     * Maps the codes written by valueRewriteError back to RewriteError, matching exactly, so
     * "TYPO" in upper case throws while JSON null gives null.
     */
    private fun nextRewriteErrorOpt(
        reader: JsonReader
    ): RewriteError? = nextStringOpt(reader)?.let {
        when (it) {
            "bad_format" -> RewriteError.BAD_FORMAT
            "other_bc" -> RewriteError.OTHER_BC
            "too_long" -> RewriteError.TOO_LONG
            "too_short" -> RewriteError.TOO_SHORT
            "typo" -> RewriteError.TYPO
            "other_number" -> RewriteError.OTHER_NUMBER
            "cvc_missing" -> RewriteError.CVC_MISSING
            else -> throw IOException("unexpected raw RewriteError $it")
        }
    }

    private fun nextRewriteResult(
        reader: JsonReader
    ): RewriteResult {
        // Every field starts null, so a key absent from the JSON stays null; the required fields
        // are checked only after the object ends.
        var error: RewriteError? = null
        var errorHintImage: String? = null
        var barcodeContent: String? = null
        var barcodeId: String? = null
        var customerId: String? = null
        var formattedBarcodeId: String? = null
        var formattedCustomerId: String? = null
        var barcodeFormat: BarcodeFormat? = null
        var storeId: String? = null

        reader.beginObject()
        // Keys may arrive in any order, a repeated key overwrites the earlier value, and an
        // unknown key aborts the read.
        while (reader.peek() != JsonToken.END_OBJECT) {
            when (val name = reader.nextName()) {
                "error" -> error = nextRewriteErrorOpt(reader)
                "errorHintImage" -> errorHintImage = nextStringOpt(reader)
                "barcodeContent" -> barcodeContent = nextStringOpt(reader)
                "barcodeId" -> barcodeId = nextStringOpt(reader)
                "customerId" -> customerId = nextStringOpt(reader)
                "formattedBarcodeId" -> formattedBarcodeId = nextStringOpt(reader)
                "formattedCustomerId" -> formattedCustomerId = nextStringOpt(reader)
                "barcodeFormat" -> barcodeFormat = nextBarcodeFormatOpt(reader)
                "storeId" -> storeId = nextStringOpt(reader)
                else -> throw IOException("unexpected property $name in serialized RewriteResult")
            }
        }
        reader.endObject()

        // Only these two fields are mandatory; missing or explicit null both fail, so
        // {"barcodeId":"1"} throws here.
        if (barcodeContent == null) {
            throw IOException("barcodeContent is required")
        }
        if (barcodeId == null) {
            throw IOException("barcodeId is required")
        }

        return RewriteResult(
            error, errorHintImage, barcodeContent, barcodeId, customerId, formattedBarcodeId,
            formattedCustomerId, barcodeFormat, storeId
        )
    }

    /**
     * Accepts only a string or a null token; a number, boolean, array or object throws, so
     * {"storeId": 5} is rejected rather than coerced.
     */
    private fun nextStringOpt(reader: JsonReader): String? = when (reader.peek()) {
        JsonToken.STRING -> reader.nextString()
        // nextNull consumes the null token so the reader advances, and let turns its Unit result
        // into null.
        JsonToken.NULL -> reader.nextNull().let { null }
        else -> throw IOException("expected a string but got ${reader.peek()}")
    }

    private fun valueBarcodeFormat(writer: JsonWriter, barcodeFormat: BarcodeFormat?): JsonWriter = when (barcodeFormat) {
        null -> writer.nullValue()
        else -> writer.value(barcodeFormat.name)
    }

    private fun valueRewriteError(writer: JsonWriter, error: RewriteError?) {
        when (error) {
            // The cast selects the String overload, which writes JSON null for a null argument, so
            // the key is still present.
            null -> writer.value(null as String?)
            RewriteError.BAD_FORMAT -> writer.value("bad_format")
            RewriteError.CVC_MISSING -> writer.value("cvc_missing")
            RewriteError.TYPO -> writer.value("typo")
            RewriteError.TOO_SHORT -> writer.value("too_short")
            RewriteError.TOO_LONG -> writer.value("too_long")
            RewriteError.OTHER_BC -> writer.value("other_bc")
            RewriteError.OTHER_NUMBER -> writer.value("other_number")
        }
    }

    /**
     * Writes all nine keys every time, nulls included, so the output always has the shape
     * nextRewriteResult expects; name returns the writer, which lets it be passed straight into
     * the helpers.
     */
    private fun valueRewriteResult(writer: JsonWriter, result: RewriteResult) {
        writer.beginObject()
        valueRewriteError(writer.name("error"), result.error)
        writer.name("errorHintImage").value(result.errorHintImage)
        writer.name("barcodeContent").value(result.barcodeContent)
        writer.name("barcodeId").value(result.barcodeId)
        writer.name("customerId").value(result.customerId)
        writer.name("formattedBarcodeId").value(result.formattedBarcodeId)
        writer.name("formattedCustomerId").value(result.formattedCustomerId)
        valueBarcodeFormat(writer.name("barcodeFormat"), result.barcodeFormat)
        writer.name("storeId").value(result.storeId)
        writer.endObject()
    }

    fun deserialize(
        serializedRewriteResult: String
    ): RewriteResult = StringReader(serializedRewriteResult).use { stringReader ->
        JsonReader(stringReader).use { reader ->
            nextRewriteResult(reader)
        }
    }

    /**
     * The JsonWriter is closed and flushed at the end of its use block, before the StringWriter's
     * text is taken.
     */
    fun serialize(
        rewriteResult: RewriteResult
    ): String = StringWriter().use { stringWriter ->
        JsonWriter(stringWriter).use { writer ->
            valueRewriteResult(writer, rewriteResult)
        }
        stringWriter.toString()
    }
}
