/*
 * Runs a JavaScript barcode rewrite engine inside an embedded Duktape interpreter and exposes it
 * as a Kotlin call. Construction creates the interpreter, then evaluates the engine script and a
 * small wrapper script into its global scope. rewrite converts the optional barcode format to the
 * engine's string name and serializes the request with Gson. It then calls the wrapper, parses the
 * returned JSON and maps error codes and format names back into Kotlin types. Every rewrite call
 * reuses the one interpreter created in init.
 */
package de.belnoza.services.rewrites

import com.google.gson.Gson
import com.squareup.duktape.Duktape
import app.model.BarcodeFormat
import com.google.gson.annotations.SerializedName
import logging.Logger

class WrappedRewriteEngine(
    private val rewriteEngineScript: String,
    private val gson: Gson,
) {

    // JS entry point: calls the rewrite engine and returns its result serialized as JSON
    private val wrapperScript = """
        function androidRewriteWrapper(req){
          var result = rewrite(req.storeId, req.inputId, req.barcodeFormat, req.enabledRegions);
          return JSON.stringify(result);
        }
    """.trimIndent()

    /**
     * Holds the interpreter whose global scope contains both scripts; rewrite depends on init
     * having evaluated them into it.
     */
    private val engine: Duktape

    init {
        // Every log below measures from this single t0, so the printed times are cumulative rather
        // than per step.
        val t0 = System.currentTimeMillis()

        engine = Duktape.create()
        Logger.log(LOG_TAG + ": initialization duktape created, took " + (System.currentTimeMillis() - t0) + " ms")

        // The engine script must define a global rewrite function, because the wrapper calls it by
        // that name at call time.
        engine.evaluate(rewriteEngineScript)
        Logger.log(LOG_TAG + ": initialization eval rwe, took " + (System.currentTimeMillis() - t0) + " ms")

        engine.evaluate(wrapperScript)
        Logger.log(LOG_TAG + ": initialization done, took " + (System.currentTimeMillis() - t0) + " ms")
    }

    /**
     * The serialized names match the properties the wrapper reads from req, so renaming one side
     * breaks the call.
     */
    data class JsRweRequest(
        @SerializedName("storeId") val storeId: String,
        @SerializedName("inputId") val inputId: String,
        @SerializedName("barcodeFormat") val barcodeFormat: String?,
        @SerializedName("enabledRegions") val enabledRegions: List<String>,
    )

    /**
     * Every field is nullable, so keys the engine omits from its JSON simply become null here.
     */
    data class JsRweResponse(
        @SerializedName("err") val err: String?,

        @SerializedName("barcodeContent") val barcodeContent: String?,
        @SerializedName("barcodeId") val barcodeId: String?,
        @SerializedName("customerId") val customerId: String?,

        @SerializedName("formattedBarcodeId") val formattedBarcodeId: String?,
        @SerializedName("formattedCustomerId") val formattedCustomerId: String?,

        @SerializedName("barcodeFormat") val barcodeFormat: String?,

        @SerializedName("storeId") val storeId: String?,

        @SerializedName("pbBarcodeContent") val pbBarcodeContent: String?,
        @SerializedName("pbBarcodeFormat") val pbBarcodeFormat: String?,

        @SerializedName("errHintImg") val errHintImg: String?,
    )

    /**
     * Both "no_such_store" and null yield no error, and any unrecognised code falls back to
     * BAD_FORMAT; for example "xyz" gives BAD_FORMAT.
     */
    private fun parseRweError(s: String?): RewriteError? {
        return when(s) {
            "no_such_store" -> null
            "bad_format" -> RewriteError.BAD_FORMAT
            "too_long" -> RewriteError.TOO_LONG
            "too_short" -> RewriteError.TOO_SHORT
            "other_number" -> RewriteError.OTHER_NUMBER
            "other_bc" -> RewriteError.OTHER_BC
            "cvc_missing" -> RewriteError.CVC_MISSING
            "typo" -> RewriteError.TYPO
            null -> null
            else -> RewriteError.BAD_FORMAT
        }
    }

    /**
     * This when has no else branch, so adding a new BarcodeFormat subtype stops it compiling until
     * the new case is mapped; UnknownBarcodeFormat is sent to the engine as null.
     */
    private fun toRweBarcodeFormat(bf: BarcodeFormat?): String? {
        return when (bf) {
            null -> null
            is BarcodeFormat.RssDatabarLimitedFormat -> "RSS_DATABAR_LIMITED"
            is BarcodeFormat.RssDatabarExpandedFormat -> "RSS_DATABAR_EXPANDED"
            is BarcodeFormat.DataMatrixFormat -> "DATA_MATRIX"
            is BarcodeFormat.Code128Format -> "CODE_128"
            is BarcodeFormat.ItfFormat -> "ITF"
            is BarcodeFormat.Pdf417Format -> "PDF_417"
            is BarcodeFormat.AztecFormat -> "AZTEC"
            is BarcodeFormat.Ean8Format -> "EAN_8"
            is BarcodeFormat.RssDatabarFormat -> "RSS_DATABAR"
            is BarcodeFormat.UpcAFormat -> "UPC_A"
            is BarcodeFormat.UpcEFormat -> "UPC_E"
            is BarcodeFormat.Gs1128Format -> "GS1_128"
            is BarcodeFormat.QrCodeFormat -> "QR_CODE"
            is BarcodeFormat.CodabarFormat -> "CODABAR"
            is BarcodeFormat.Code39Format -> "CODE_39"
            is BarcodeFormat.Code93Format -> "CODE_93"
            is BarcodeFormat.Ean13Format -> "EAN_13"
            is BarcodeFormat.UnknownBarcodeFormat -> null
        }
    }

    /**
     * Reverses toRweBarcodeFormat; any name not listed, and null, gives null rather than
     * UnknownBarcodeFormat.
     */
    private fun parseBarcodeFormat(s: String?): BarcodeFormat? {
        return when (s) {
            "RSS_DATABAR_LIMITED" -> BarcodeFormat.RssDatabarLimitedFormat.instance
            "RSS_DATABAR_EXPANDED" -> BarcodeFormat.RssDatabarExpandedFormat.instance
            "DATA_MATRIX" -> BarcodeFormat.DataMatrixFormat.instance
            "CODE_128" -> BarcodeFormat.Code128Format.instance
            "ITF" -> BarcodeFormat.ItfFormat.instance
            "PDF_417" -> BarcodeFormat.Pdf417Format.instance
            "AZTEC" -> BarcodeFormat.AztecFormat.instance
            "EAN_8" -> BarcodeFormat.Ean8Format.instance
            "RSS_DATABAR" -> BarcodeFormat.RssDatabarFormat.instance
            "UPC_A" -> BarcodeFormat.UpcAFormat.instance
            "UPC_E" -> BarcodeFormat.UpcEFormat.instance
            "GS1_128" -> BarcodeFormat.Gs1128Format.instance
            "QR_CODE" -> BarcodeFormat.QrCodeFormat.instance
            "CODABAR" -> BarcodeFormat.CodabarFormat.instance
            "CODE_39" -> BarcodeFormat.Code39Format.instance
            "CODE_93" -> BarcodeFormat.Code93Format.instance
            "EAN_13" -> BarcodeFormat.Ean13Format.instance
            else -> null
        }
    }

    /**
     * Performs one synchronous round trip through the interpreter and builds the result from the
     * engine's JSON reply.
     */
    fun rewrite(storeId: String, inputId: String, barcodeFormat: BarcodeFormat?, enabledRegions: List<String>): RewriteResult {
        val t0 = System.currentTimeMillis()

        val preparedReq = JsRweRequest(
            storeId = storeId,
            inputId = inputId,
            barcodeFormat = toRweBarcodeFormat(barcodeFormat),
            enabledRegions = enabledRegions
        )

        // Gson's JSON output is also a valid JavaScript object literal, so it is pasted in
        // directly as the req argument, and the wrapper's JSON.stringify output comes back as a
        // String.
        val resp = engine.evaluate("androidRewriteWrapper(" + gson.toJson(preparedReq) + ")") as String

        val parsedResp = gson.fromJson(
            resp, JsRweResponse::class.java
        )

        // barcodeContent and barcodeId fall back to inputId when the engine omits them; for
        // example, a reply of {"err":"too_short"} yields error TOO_SHORT with barcodeId equal to
        // inputId.
        val result = RewriteResult(
            parseRweError(parsedResp.err),

            parsedResp.errHintImg,

            parsedResp.barcodeContent ?: inputId,
            parsedResp.barcodeId ?: inputId,
            parsedResp.customerId,

            parsedResp.formattedBarcodeId,
            parsedResp.formattedCustomerId,

            parseBarcodeFormat(parsedResp.barcodeFormat),

            parsedResp.storeId,
        )

        // The logged duration covers format conversion, the JavaScript call and the response
        // parsing.
        Logger.log(LOG_TAG + ": rewriting done, took " + (System.currentTimeMillis() - t0) + " ms")

        return result
    }

    companion object {
        private const val LOG_TAG: String = "WrappedRewriteEngine"
    }
}
