package de.belnoza.services.rewrites

import com.google.gson.Gson
import com.squareup.duktape.Duktape
import es.BarcodeFormat
import le.JsonName
import p50.Logger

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

    private val engine: Duktape

    init {
        // t0 is not reset, so each log below reports the total time since the start of init.
        val t0 = System.currentTimeMillis()

        engine = Duktape.create()
        Logger.log(LOG_TAG + ": initialization duktape created, took " + (System.currentTimeMillis() - t0) + " ms")

        engine.evaluate(rewriteEngineScript)
        Logger.log(LOG_TAG + ": initialization eval rwe, took " + (System.currentTimeMillis() - t0) + " ms")

        engine.evaluate(wrapperScript)
        Logger.log(LOG_TAG + ": initialization done, took " + (System.currentTimeMillis() - t0) + " ms")
    }

    /**
     * These keys are read by androidRewriteWrapper as req.storeId, req.inputId, req.barcodeFormat
     * and req.enabledRegions, so renaming one breaks the call.
     */
    data class JsRweRequest(
        @JsonName("storeId") val storeId: String,
        @JsonName("inputId") val inputId: String,
        @JsonName("barcodeFormat") val barcodeFormat: String?,
        @JsonName("enabledRegions") val enabledRegions: List<String>,
    )

    data class JsRweResponse(
        @JsonName("err") val err: String?,

        @JsonName("barcodeContent") val barcodeContent: String?,
        @JsonName("barcodeId") val barcodeId: String?,
        @JsonName("customerId") val customerId: String?,

        @JsonName("formattedBarcodeId") val formattedBarcodeId: String?,
        @JsonName("formattedCustomerId") val formattedCustomerId: String?,

        @JsonName("barcodeFormat") val barcodeFormat: String?,

        @JsonName("storeId") val storeId: String?,

        @JsonName("pbBarcodeContent") val pbBarcodeContent: String?,
        @JsonName("pbBarcodeFormat") val pbBarcodeFormat: String?,

        @JsonName("errHintImg") val errHintImg: String?,
    )

    /**
     * "no_such_store" maps to null, the same as no error at all, while any unrecognised code maps
     * to BAD_FORMAT.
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
     * Unknown maps to null, so the engine sees it exactly as if no format had been given.
     */
    private fun toRweBarcodeFormat(bf: BarcodeFormat?): String? {
        return when (bf) {
            null -> null
            BarcodeFormat.RssDatabarLimited -> "RSS_DATABAR_LIMITED"
            BarcodeFormat.RssDatabarExpanded -> "RSS_DATABAR_EXPANDED"
            BarcodeFormat.DataMatrix -> "DATA_MATRIX"
            BarcodeFormat.Code128 -> "CODE_128"
            BarcodeFormat.Itf -> "ITF"
            BarcodeFormat.Pdf417 -> "PDF_417"
            BarcodeFormat.Aztec -> "AZTEC"
            BarcodeFormat.Ean8 -> "EAN_8"
            BarcodeFormat.RssDatabar -> "RSS_DATABAR"
            BarcodeFormat.UpcA -> "UPC_A"
            BarcodeFormat.UpcE -> "UPC_E"
            BarcodeFormat.Gs1128 -> "GS1_128"
            BarcodeFormat.QrCode -> "QR_CODE"
            BarcodeFormat.Codabar -> "CODABAR"
            BarcodeFormat.Code39 -> "CODE_39"
            BarcodeFormat.Code93 -> "CODE_93"
            BarcodeFormat.Ean13 -> "EAN_13"
            is BarcodeFormat.Unknown -> null
        }
    }

    /**
     * These strings must match those in toRweBarcodeFormat. Any other value, or null, yields null.
     */
    private fun parseBarcodeFormat(s: String?): BarcodeFormat? {
        return when (s) {
            "RSS_DATABAR_LIMITED" -> BarcodeFormat.RssDatabarLimited
            "RSS_DATABAR_EXPANDED" -> BarcodeFormat.RssDatabarExpanded
            "DATA_MATRIX" -> BarcodeFormat.DataMatrix
            "CODE_128" -> BarcodeFormat.Code128
            "ITF" -> BarcodeFormat.Itf
            "PDF_417" -> BarcodeFormat.Pdf417
            "AZTEC" -> BarcodeFormat.Aztec
            "EAN_8" -> BarcodeFormat.Ean8
            "RSS_DATABAR" -> BarcodeFormat.RssDatabar
            "UPC_A" -> BarcodeFormat.UpcA
            "UPC_E" -> BarcodeFormat.UpcE
            "GS1_128" -> BarcodeFormat.Gs1128
            "QR_CODE" -> BarcodeFormat.QrCode
            "CODABAR" -> BarcodeFormat.Codabar
            "CODE_39" -> BarcodeFormat.Code39
            "CODE_93" -> BarcodeFormat.Code93
            "EAN_13" -> BarcodeFormat.Ean13
            else -> null
        }
    }

    fun rewrite(storeId: String, inputId: String, barcodeFormat: BarcodeFormat?, enabledRegions: List<String>): RewriteResult {
        val t0 = System.currentTimeMillis()

        val preparedReq = JsRweRequest(
            storeId = storeId,
            inputId = inputId,
            barcodeFormat = toRweBarcodeFormat(barcodeFormat),
            enabledRegions = enabledRegions
        )

        // The request JSON is pasted in as a JS object literal argument. The wrapper returns a
        // string, so the cast holds unless rewrite yields undefined, which JSON.stringify passes
        // through and which then fails the cast.
        val resp = engine.evaluate("androidRewriteWrapper(" + gson.toJson(preparedReq) + ")") as String

        val parsedResp = gson.d(
            JsRweResponse::class.java, resp
        )

        // Only barcodeContent and barcodeId fall back to the raw inputId when the engine omits
        // them; every other field stays null.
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

        // The time covers building the request, the JS call and parsing the response.
        Logger.log(LOG_TAG + ": rewriting done, took " + (System.currentTimeMillis() - t0) + " ms")

        return result
    }

    companion object {
        private const val LOG_TAG: String = "WrappedRewriteEngine"
    }
}
