/*
 * Builds a Pass model from ExtractedPassData by reading its top-level JSON object and its
 * pass-type object, with Gson parsing nested parts such as barcodes, locations and field lists.
 * process logs the input and delegates to createPass, which calls the private extension helpers
 * below. Most helpers fall back to a default (black or white colours, an empty list, a generated
 * QR barcode, a plain logo) rather than failing when a key is absent. The background colour is
 * computed once and shared with the logo placeholder, and the barcode lookup may override the pass
 * type.
 */
package de.belnoza.services.passbook.processor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import de.belnoza.common.util.color.ColorHelper
import de.belnoza.services.passbook.Pass
import de.belnoza.services.passbook.PassType
import de.belnoza.services.passbook.extractor.ExtractedPassData
import de.belnoza.services.passbook.model.PassBarcode
import de.belnoza.services.passbook.model.PassField
import de.belnoza.services.passbook.model.PassLocations
import de.belnoza.services.passbook.model.PassTranslations
import org.json.JSONArray
import org.json.JSONException
import unnamed.DiagnosticLog
import unnamed.cbq
import unnamed.ccz
import unnamed.cdc

class PassProcessorImpl : PassProcessor {

    /**
     * One Gson instance is built per processor and passed to every helper that parses nested JSON.
     */
    private val gson: Gson = GsonBuilder().a().create()

    companion object {
        private const val LOG_TAG = "PassProcessor"
    }

    @Throws(JSONException::class)
    override fun process(extractedPassData: ExtractedPassData): Pass? {
        DiagnosticLog.log("Processing pass: $extractedPassData")
        return extractedPassData.createPass(gson)
    }

    private fun ExtractedPassData.createPass(gson: Gson): Pass {
        // The barcode step runs first because a missing barcode also changes the pass type to
        // Generic.
        val (passType, barcode) = barcode(gson)
        // Computed once so the same colour feeds both the backgroundColor field and the
        // placeholder logo.
        val backgroundColor = backgroundColor()

        // Plain string keys use optString, which yields an empty string when absent; the two dates
        // instead pass null as default so a missing date stays null.
        return Pass(
                passType = passType,
                formatVersion = jsonObject.optInt("formatVersion"),
                passTypeIdentifier = jsonObject.optString("passTypeIdentifier"),
                serialNumber = serialNumber,
                teamIdentifier = jsonObject.optString("teamIdentifier"),
                groupingIdentifier = jsonObject.optString("groupingIdentifier"),
                webServiceUrl = jsonObject.optString("webServiceURL"),
                authenticationToken = jsonObject.optString("authenticationToken"),
                description = description,
                foregroundColor = getColorValue("foregroundColor", Color.BLACK),
                backgroundColor = backgroundColor,
                labelColor = getColorValue("labelColor", Color.BLACK),
                relevantDate = nullForInvalidDates(jsonObject.optString("relevantDate", null)),
                expirationDate = nullForInvalidDates(jsonObject.optString("expirationDate", null)),
                logoText = jsonObject.optString("logoText"),
                passLocations = determineLocations(gson),
                transitType = extractTransitType(),
                passBarcode = barcode,
                icon = icon,
                logo = logo.prepareLogo(backgroundColor),
                stripImage = stripImage,
                footerImage = footerImage,
                backgroundImage = backgroundImage,
                thumbnail = thumbnail,
                secondaryFields = extractFields("secondaryFields", gson),
                auxiliaryFields = extractFields("auxiliaryFields", gson),
                headerFields = extractFields("headerFields", gson),
                primaryFields = extractFields("primaryFields", gson),
                backFields = extractFields("backFields", gson),
                organizationName = jsonObject.optString("organizationName")
        )
    }

    private fun ExtractedPassData.barcode(gson: Gson): Pair<PassType, PassBarcode?> {

        var localPassType = passType
        var localBarcode = determineBarcode(gson)

        // Example: a pass JSON with neither "barcode" nor a non-empty "barcodes" ends up Generic,
        // with a QR barcode whose message is the serial number.
        if (localBarcode == null) {
            localPassType = PassType.Generic
            localBarcode = PassBarcode(message = serialNumber,
                    format = "PKBarcodeFormatQR")
        }

        return Pair(localPassType, localBarcode)
    }

    private fun ExtractedPassData.backgroundColor(): Int {
        // A background image takes precedence, so its average colour wins even when a
        // backgroundColor key is present; with neither, or on a JSONException, the result is
        // white.
        try {
            if (backgroundImage != null) {
                return ColorHelper.getAverageColor(backgroundImage)
            } else if (jsonObject.has("backgroundColor")) {
                val backgroundColorString = jsonObject.getString("backgroundColor")
                return ColorHelper.parseColor(backgroundColorString)
            }
        } catch (e: JSONException) {
            Crashlytics.logException(e)
        }

        return Color.WHITE
    }

    // --------------- helpers -------------------------------------------------------------------

    private fun ExtractedPassData.extractTransitType(): String {
        // Read from passTypeObject, not the top-level object; a missing key gives an empty string,
        // and a JSONException from getString is not caught here, so it propagates out of process.
        return if (passTypeObject.has("transitType")) {
            passTypeObject.getString("transitType")
        } else {
            ""
        }
    }

    private fun ExtractedPassData.determineLocations(gson: Gson): PassLocations {
        // An absent key makes optString return an empty string, which Gson parses to null, so the
        // fallback is an empty PassLocations.
        return gson.fromJson(jsonObject.optString("locations"), PassLocations::class.java)
                ?: PassLocations()
    }

    /**
     * An absent key returns the caller's default; a JSONException is logged together with the key
     * name and also yields the default.
     */
    private fun ExtractedPassData.getColorValue(key: String, colorDefault: Int): Int {
        return try {
            if (jsonObject.has(key)) {
                val colorStringValue = jsonObject.getString(key)
                ColorHelper.parseColor(colorStringValue)
            } else {
                colorDefault
            }
        } catch (jsonException: JSONException) {
            Crashlytics.logException(Error("No color for key $key", jsonException))
            colorDefault
        }
    }

    private fun ExtractedPassData.extractFields(key: String, gson: Gson): List<PassField> {
        val translations: PassTranslations? = translations

        // Fields come from passTypeObject rather than the top-level object; an absent key gives an
        // empty list.
        return if (passTypeObject.has(key)) {
            var passFieldList: List<PassField> = gson.fromJson<List<PassField?>>(
                    passTypeObject.getString(key),
                    object : TypeToken<List<PassField?>>() {}.type
            ).filterNot {
                // Drops null entries and entries whose isEmpty is true; the filterNotNull that
                // follows only narrows the element type.
                it?.isEmpty() ?: true
            }.filterNotNull()


            // Translation is applied only when a non-empty translation table exists; otherwise the
            // parsed fields are returned as they are.
            if (translations != null && !translations.isEmpty()) {
                passFieldList = passFieldList.translatePassFields(translations)
            }

            passFieldList
        } else {
            emptyList()
        }
    }

    /**
     * A date missing from the JSON arrives as null and stays null; a present string goes to cbq.a,
     * and a cdc exception from it is logged and turned into null instead of failing the whole
     * pass.
     */
    private fun nullForInvalidDates(datetime: String?) =
            datetime?.let {
                try {
                    cbq.a(it, ccz.h)
                } catch (e: cdc) {
                    DiagnosticLog.log(e, "PassProcessor: pass date time parsing failed")
                    null
                }
            }

    private fun List<PassField>.translatePassFields(translations: PassTranslations?): List<PassField> {
        return map { field ->

            val translatedLabel = field.label?.let { label ->
                translations?.getTranslation(label)
            }

            val translatedValue = field.value?.let {
                translations?.getTranslation(it)
            }

            // Label and value are each replaced only when getTranslation returns non-null, so
            // untranslated text is kept, and copy leaves every other property unchanged.
            field.copy(label = translatedLabel ?: field.label, value = translatedValue
                    ?: field.value)
        }
    }

    private fun ExtractedPassData.determineBarcode(gson: Gson): PassBarcode? {
        // The single "barcode" key is checked first; if it exists but cannot be read, null is
        // returned without looking at "barcodes".
        if (jsonObject.has("barcode")) {
            try {
                val barcodeJsonString = jsonObject.getString("barcode")
                return gson.fromJson(barcodeJsonString, PassBarcode::class.java)
            } catch (jsonException: JSONException) {
                Crashlytics.logException(jsonException)
                return null
            }
        }
        if (jsonObject.has("barcodes")) {
            try {
                // "barcodes" is an array of barcodes; more than one is reported,
                // and the first one is taken.
                val barcodesArray: JSONArray = jsonObject.getJSONArray("barcodes")

                // An empty array falls through to null, which makes barcode() generate the QR
                // fallback.
                if (barcodesArray.length() > 0) {
                    if (barcodesArray.length() > 1) {
                        val errristring = String.format("Pass contains multiple barcodes.\n%s",
                                barcodesArray)
                        Crashlytics.logException(Error(errristring))
                    }
                    return gson.fromJson(barcodesArray.getString(0), PassBarcode::class.java)
                }
            } catch (jsonException: JSONException) {
                Crashlytics.logException(jsonException)
            }

        }
        return null
    }

    // --------------- images --------------------------------------------------------------------

    private fun Bitmap?.prepareLogo(backgroundColor: Int): Bitmap {
        // A pass without a logo gets a square bitmap filled with its background colour, so the
        // logo handed to Pass is never null.
        return this
                ?: createSingleColorBitmap(backgroundColor)

    }

    /**
     * With the default size of 300 this yields a 300 by 300 ARGB_8888 bitmap, and drawColor fills
     * every pixel with the given colour.
     */
    private fun createSingleColorBitmap(color: Int, rectSize: Int = 300): Bitmap {
        val result = Bitmap.createBitmap(rectSize, rectSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(color)
        return result
    }
}
