/*
 * Runs a barcode rewrite script inside an embedded Duktape JavaScript engine and turns its answers
 * into Kotlin types. The constructor creates the engine and evaluates the supplied script and then
 * a small wrapper function. rewrite() serializes a JsRweRequest with Gson and inserts that JSON
 * text directly as the argument of a wrapper call. It then parses the JSON string that comes back
 * into JsRweResponse and maps its error code and format name to RewriteError and BarcodeFormat.
 * One engine instance lives as long as this object, so all calls share its JavaScript globals.
 */
package de.belnoza.belnoza.library.services.rewrites

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.squareup.duktape.Duktape
import app.logging.Logger2
import app.model.BarcodeFormat

class WrappedRewriteEngine(
    private val rewriteEngineScript: String,
    private val gson: Gson
) {

    /**
     * Created once in init and reused by every rewrite() call, so any global state the script
     * leaves behind carries over from one call to the next.
     */
    private val engine: Duktape
    // Calls the rewrite engine's rewrite() and returns its result as a JSON string
    private val wrapperScript = """
    function androidRewriteWrapper(req){
      var result = rewrite(req.storeId, req.inputId, req.barcodeFormat, req.enabledRegions);
      return JSON.stringify(result);
    }""".trimIndent()

    /**
     * Each log line measures from the same startTs, so the logged times add up over the steps
     * rather than timing each one alone. Nothing here catches errors, so an exception from
     * evaluate propagates out of the constructor.
     */
    init {
        val startTs = System.currentTimeMillis()

        engine = Duktape.create()
        Logger2.log("$LOG_TAG: initialization duktape created, took ${System.currentTimeMillis() - startTs} ms")

        engine.evaluate(rewriteEngineScript)
        Logger2.log("$LOG_TAG: initialization eval rwe, took ${System.currentTimeMillis() - startTs} ms")

        engine.evaluate(wrapperScript)
        Logger2.log("$LOG_TAG: initialization done, took ${System.currentTimeMillis() - startTs} ms")
    }

    /**
     * Unless the injected Gson is set to serialize nulls, a null barcodeFormat is left out of the
     * JSON, and req.barcodeFormat is then undefined in the script.
     */
    data class JsRweRequest (
        @SerializedName(value = "storeId")
        val storeId: String,
        @SerializedName(value = "inputId")
        val inputId: String,
        @SerializedName(value = "barcodeFormat")
        val barcodeFormat: String?,
        @SerializedName(value = "enabledRegions")
        val enabledRegions: List<String>
    )

    /**
     * Every field is nullable because the script may leave out any key. pbBarcodeContent and
     * pbBarcodeFormat are parsed but never copied into the RewriteResult built below.
     */
    data class JsRweResponse (
        @SerializedName(value = "err") val err: String?,
        @SerializedName(value = "barcodeContent") val barcodeContent: String?,
        @SerializedName(value = "barcodeId") val barcodeId: String?,
        @SerializedName(value = "customerId") val customerId: String?,
        @SerializedName(value = "formattedBarcodeId") val formattedBarcodeId: String?,
        @SerializedName(value = "formattedCustomerId") val formattedCustomerId: String?,
        @SerializedName(value = "barcodeFormat") val barcodeFormat: String?,
        @SerializedName(value = "storeId") val storeId: String?,
        @SerializedName(value = "pbBarcodeContent") val pbBarcodeContent: String?,
        @SerializedName(value = "pbBarcodeFormat") val pbBarcodeFormat: String?,
        @SerializedName(value = "errHintImg") val errHintImg: String?
    )

    /**
     * Reverses toRweBarcodeFormat for the seventeen named formats. Any other string, including
     * null, yields null rather than UnknownBarcodeFormat.
     */
    private fun parseBarcodeFormat(s: String?): BarcodeFormat? = when(s) {
        "AZTEC" -> BarcodeFormat.AztecFormat.instance
        "CODE_128" -> BarcodeFormat.Code128Format.instance
        "CODE_39" -> BarcodeFormat.Code39Format.instance
        "CODE_93" -> BarcodeFormat.Code93Format.instance
        "DATA_MATRIX" -> BarcodeFormat.DataMatrixFormat.instance
        "PDF_417" -> BarcodeFormat.Pdf417Format.instance
        "EAN_13" -> BarcodeFormat.Ean13Format.instance
        "EAN_8" -> BarcodeFormat.Ean8Format.instance
        "ITF" -> BarcodeFormat.ItfFormat.instance
        "QR_CODE" -> BarcodeFormat.QrCodeFormat.instance
        "UPC_A" -> BarcodeFormat.UpcAFormat.instance
        "UPC_E" -> BarcodeFormat.UpcEFormat.instance
        "GS1_128" -> BarcodeFormat.Gs1128Format.instance
        "CODABAR" -> BarcodeFormat.CodabarFormat.instance
        "RSS_DATABAR" -> BarcodeFormat.RssDatabarFormat.instance
        "RSS_DATABAR_LIMITED" -> BarcodeFormat.RssDatabarLimitedFormat.instance
        "RSS_DATABAR_EXPANDED" -> BarcodeFormat.RssDatabarExpandedFormat.instance
        else -> null
    }

    /**
     * A null result means no error. "no_such_store" also maps to null, so an unknown store reaches
     * the caller with no error set. Any unlisted code such as "xyz" falls back to BAD_FORMAT.
     */
    private fun parseRweError(s: String?): RewriteError? = if (s == null) null else when(s) {
        "too_short" -> RewriteError.TOO_SHORT
        "too_long" -> RewriteError.TOO_LONG
        "other_number" -> RewriteError.OTHER_NUMBER
        "other_bc" -> RewriteError.OTHER_BC
        "cvc_missing" -> RewriteError.CVC_MISSING
        "typo" -> RewriteError.TYPO
        "no_such_store" -> null
        "bad_format" -> RewriteError.BAD_FORMAT
        else -> RewriteError.BAD_FORMAT
    }

    private fun toRweBarcodeFormat(barcodeFormat: BarcodeFormat?): String? {
        if (barcodeFormat == null) return null
        // This when has no else branch and is used as a value, so it compiles only while it covers
        // every BarcodeFormat subtype; a new subtype needs its own branch here.
        return when (barcodeFormat) {
            is BarcodeFormat.AztecFormat -> "AZTEC"
            is BarcodeFormat.Code128Format -> "CODE_128"
            is BarcodeFormat.Code39Format -> "CODE_39"
            is BarcodeFormat.Code93Format -> "CODE_93"
            is BarcodeFormat.DataMatrixFormat -> "DATA_MATRIX"
            is BarcodeFormat.Pdf417Format -> "PDF_417"
            is BarcodeFormat.Ean13Format -> "EAN_13"
            is BarcodeFormat.Ean8Format -> "EAN_8"
            is BarcodeFormat.ItfFormat -> "ITF"
            is BarcodeFormat.QrCodeFormat -> "QR_CODE"
            is BarcodeFormat.UpcAFormat -> "UPC_A"
            is BarcodeFormat.UpcEFormat -> "UPC_E"
            is BarcodeFormat.Gs1128Format -> "GS1_128"
            is BarcodeFormat.CodabarFormat -> "CODABAR"
            is BarcodeFormat.RssDatabarFormat -> "RSS_DATABAR"
            is BarcodeFormat.RssDatabarLimitedFormat -> "RSS_DATABAR_LIMITED"
            is BarcodeFormat.RssDatabarExpandedFormat -> "RSS_DATABAR_EXPANDED"
            is BarcodeFormat.UnknownBarcodeFormat -> null
        }
    }

    fun rewrite(storeId: String, inputId: String, barcodeFormat: BarcodeFormat?, enabledRegions: List<String>): RewriteResult {
        val startTs = System.currentTimeMillis()

        val request = gson.toJson(JsRweRequest(storeId = storeId, inputId = inputId, barcodeFormat = toRweBarcodeFormat(barcodeFormat), enabledRegions = enabledRegions))

        // If the script's result is not a string, the cast throws and rewrite() fails.
        val responseStr = engine.evaluate("androidRewriteWrapper($request)") as String
        val response = gson.fromJson(responseStr, JsRweResponse::class.java)

        // The script's omissions fall back to inputId. For example, {"err":"too_short"} gives
        // error TOO_SHORT, barcodeContent and barcodeId both equal to inputId, and a null
        // barcodeFormat.
        val result = RewriteResult(
            error               = parseRweError(response.err),
            errorHintImage      = response.errHintImg,
            barcodeContent      = response.barcodeContent ?:  inputId,
            barcodeId           = response.barcodeId ?: inputId,
            customerId          = response.customerId,
            formattedBarcodeId  = response.formattedBarcodeId,
            formattedCustomerId = response.formattedCustomerId,
            barcodeFormat       = parseBarcodeFormat(response.barcodeFormat),
            storeId             = response.storeId
        )

        // The logged time covers serialization, script execution and parsing together.
        Logger2.log("$LOG_TAG: rewriting done, took ${System.currentTimeMillis() - startTs} ms")

        return result
    }


    companion object {
        private const val LOG_TAG = "WrappedRewriteEngine"
    }
}
