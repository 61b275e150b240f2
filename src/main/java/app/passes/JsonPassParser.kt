/*
 * Turns an extracted wallet pass into an app.pass.Pass, using its top-level JSON, its style JSON,
 * its images and its translations. parse picks a barcode, derives the background, label and
 * foreground colors, and reads identifiers and dates. It also supplies a solid logo when none was
 * extracted and collects the five field lists through parseFieldList. Recoverable JSON errors are
 * reported to Crashlytics and replaced by defaults, so a damaged pass still yields a result. The
 * background color must be settled before the label and foreground colors, because both are
 * checked against it.
 */
package app.passes

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import app.pass.PassColors
import app.pass.PassType
import app.pass2.PassBarcode
import app.pass2.PassLocationList
import app.wallet.pass.Pass
import java.time.OffsetDateTime
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import androidx.core.graphics.ColorUtils
import java.io.StringReader
import logging.Logger
import org.json.JSONException
import color.TextColor
import pass.field.PassField
import com.google.gson.reflect.TypeToken
import com.google.firebase.crashlytics.FirebaseCrashlytics

class JsonPassParser : PassParser {

    /**
     * Single Gson instance used for every fromJson call in parse and handed to parseFieldList.
     */
    val gson: Gson

    init {
        val builder = GsonBuilder()
        builder.serializeNulls()
        gson = builder.create()
    }

    @Throws(JSONException::class)
    override fun parse(
        extractedPassData: Pass
    ): app.pass.Pass {
        Logger.d("Processing pass: $extractedPassData")
        var type = extractedPassData.passType
        val pass = extractedPassData.json

        var barcode: PassBarcode? = null

        // The first matching branch wins: a pass with a singular "barcode" key never looks at
        // "barcodes", even when decoding the former fails. getString hands Gson the value as JSON
        // text.
        when {
            pass.has("barcode") -> {
                // Only JSONException is caught here; a decoding error thrown by Gson leaves parse.
                try {
                    barcode =
                        gson.fromJson(pass.getString("barcode"), PassBarcode::class.java)
                } catch (e: JSONException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

            pass.has("barcodes") -> {
                try {
                    val barcodes = pass.getJSONArray("barcodes")
                    // An empty array leaves barcode null. With two or more entries, only index 0
                    // is used and the whole array is reported as a non-fatal error.
                    if (barcodes.length() > 0) {
                        if (barcodes.length() > 1) {
                            FirebaseCrashlytics.getInstance().recordException(
                                    Error(
                                        String.format(
                                            "Pass contains multiple barcodes.\n%s",
                                            barcodes
                                        )
                                    )
                                )
                        }
                        barcode =
                            gson.fromJson(barcodes.getString(0), PassBarcode::class.java)
                    }
                } catch (e: JSONException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }

        val serialNumber = extractedPassData.serialNumber

        // without a usable barcode the pass is treated as generic
        if (barcode == null) {
            type = PassType.GENERIC
            // The substitute is built from the serial number, so from here on barcode is never
            // null.
            barcode = PassBarcode(serialNumber)
        }

        // average color of the background image, else the declared backgroundColor, else white
        var backgroundColor = Color.WHITE
        try {
            val background = extractedPassData.background
            // A background image wins even when backgroundColor is also declared, and a declared
            // but blank string keeps white.
            if (background != null) {
                backgroundColor = PassColors.averageColor(
                    background
                )
            } else if (pass.has("backgroundColor")) {
                val colorString = pass.getString("backgroundColor")
                backgroundColor = if (!colorString.isBlank()) {
                    PassColors.colorFromString(
                        Color.WHITE,
                        colorString
                    )
                } else {
                    Color.WHITE
                }
            }
        } catch (e: JSONException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        // if the contrast between the color and the background color is not above 3,
        // switch to black/white depending on the background color
        val labelColor: Int =
            parseColor(extractedPassData, "labelColor")
                .takeIf {
                    // calculateContrast gives a ratio from 1 to 21. Black on white scores 21 and
                    // is kept, black on black scores 1 and falls back. A missing labelColor parses
                    // as black, so on a dark background it is replaced by the color chosen from
                    // isLight.
                    ColorUtils.calculateContrast(
                        it,
                        backgroundColor
                    ) > 3
                }
                ?: if (TextColor.TextColorFactory.fromColor(backgroundColor).isLight) Color.WHITE else Color.BLACK

        // Same contrast rule as labelColor, applied to foregroundColor.
        val foregroundColor: Int =
            parseColor(extractedPassData, "foregroundColor")
                .takeIf {
                    ColorUtils.calculateContrast(
                        it,
                        backgroundColor
                    ) > 3
                }
                ?: if (TextColor.TextColorFactory.fromColor(backgroundColor).isLight) Color.WHITE else Color.BLACK

        // optInt and optString fall back to 0 and to an empty string when a key is absent, so
        // these values are never null.
        val formatVersion = pass.optInt("formatVersion")
        val passTypeIdentifier =
            pass.optString("passTypeIdentifier")
        val serialNumberValue = serialNumber
        val teamIdentifier = pass.optString("teamIdentifier")
        val groupingIdentifier =
            pass.optString("groupingIdentifier")
        val webServiceURL = pass.optString("webServiceURL")
        // transitType comes from the style JSON rather than the top-level object and defaults to
        // an empty string.
        val transitType: String =
            if (extractedPassData.styleJson.has("transitType")) {
                extractedPassData.styleJson.getString("transitType")
            } else {
                ""
            }
        val authenticationToken =
            pass.optString("authenticationToken")
        val organizationName =
            pass.optString("organizationName")
        val description = extractedPassData.description
        // A null fallback keeps an absent date null. A present value must be an ISO-8601 date-time
        // with an offset, or OffsetDateTime.parse throws DateTimeParseException, which is not
        // caught here.
        var relevantDateString = pass.optString("relevantDate", null)
        val relevantDate = if (relevantDateString != null) {
            OffsetDateTime.parse(
                relevantDateString
            )
        } else {
            null
        }
        // The same variable is reused for expirationDate, which is read exactly like relevantDate.
        relevantDateString = pass.optString("expirationDate", null)
        val expirationDate = if (relevantDateString != null) {
            OffsetDateTime.parse(
                relevantDateString
            )
        } else {
            null
        }
        val logoText = pass.optString("logoText")
        // When locations is absent, optString returns an empty string and Gson decodes that to
        // null. The elvis operator then yields an empty PassLocationList.
        val locationList = gson.fromJson(pass.optString("locations"), PassLocationList::class.java)
            ?: PassLocationList()
        var gradientLogo = extractedPassData.logo

        // if there's no logo, use a bitmap filled with the background color
        if (gradientLogo == null) {
            // A 300 by 300 ARGB bitmap painted entirely in backgroundColor takes the place of a
            // missing logo.
            val dimen = 300
            gradientLogo = Bitmap.createBitmap(dimen, dimen, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(
                gradientLogo!!
            )
            canvas.drawColor(backgroundColor)
        }

        // All five field lists are read from the style JSON with the shared Gson, and a missing
        // key gives an empty list.
        val secondaryFields = parseFieldList(
            extractedPassData,
            "secondaryFields",
            gson
        )
        val auxiliaryFields =
            parseFieldList(
                extractedPassData,
                "auxiliaryFields",
                gson
            )
        val headerFields =
            parseFieldList(
                extractedPassData,
                "headerFields",
                gson
            )
        val primaryFields =
            parseFieldList(
                extractedPassData,
                "primaryFields",
                gson
            )
        val backFields =
            parseFieldList(
                extractedPassData,
                "backFields",
                gson
            )
        val strip = extractedPassData.strip
        val logo = extractedPassData.background

        // The arguments are positional, so their order must stay in step with the app.pass.Pass
        // constructor.
        return app.pass.Pass(
            type, passTypeIdentifier, serialNumberValue,
            formatVersion, teamIdentifier, organizationName,
            description, webServiceURL, authenticationToken,
            groupingIdentifier, transitType, foregroundColor,
            backgroundColor, labelColor, extractedPassData.icon,
            gradientLogo, logoText, strip, logo,
            extractedPassData.footer, extractedPassData.thumbnail,
            locationList, relevantDate, expirationDate, barcode,
            headerFields, primaryFields, secondaryFields, auxiliaryFields, backFields
        )
    }

    /**
     * Returns Color.BLACK both when the key is absent and when reading it throws, and passes black
     * as the default to colorFromString. Callers therefore cannot tell a declared black from a
     * missing color.
     */
    fun parseColor(pass: Pass, key: String): Int {
        try {
            if (pass.json.has(key)) {
                return PassColors.colorFromString(
                    Color.BLACK,
                    pass.json.getString(key)
                )
            }
        } catch (e: JSONException) {
            FirebaseCrashlytics.getInstance().recordException(Error("No color for key $key", e))
        }
        return Color.BLACK
    }

    companion object {

        /**
         * Decodes the array stored under key in the style JSON into PassFields and drops null and
         * empty entries. It then translates labels and values when the pass has a non-empty
         * translation table.
         */
        fun parseFieldList(
            pass: Pass, key: String,
            gson: Gson
        ): List<PassField> {
            if (pass.styleJson.has(key)) {
                val json = pass.styleJson.getString(key)
                // The TypeToken keeps the generic List<PassField?> type, which a plain class
                // literal would lose to erasure.
                val type = object : TypeToken<List<PassField?>?>() {}.type
                val fields: List<PassField?>? =
                    if (json == null) {
                        null
                    } else {
                        gson.fromJson(StringReader(json), type)
                    }
                // null and empty fields are dropped
                val finalFields: List<PassField> = fields!!.mapNotNull { field ->
                    field?.takeUnless { it.isEmpty }
                }
                val translationData = pass.translations
                if (translationData != null) {
                    val translations = translationData.strings
                    if (!translations.isEmpty()) {
                        // Each label and formatted value is used as a lookup key: a hit replaces
                        // it and a miss keeps the original. For example, a label KEY_GATE with a
                        // table mapping KEY_GATE to Gate becomes Gate, and the field is rebuilt
                        // through copyWithLabelAndValue.
                        return finalFields.map { field ->
                            val translatedLabel = field.label?.let { translations[it] } ?: field.label
                            val translatedValue = field.formatValue()?.let { translations[it] } ?: field.formatValue()

                            field.copyWithLabelAndValue(translatedLabel,
                                translatedValue
                            )
                        }.toList()
                    }
                }
                // Without translation data, or with an empty table, the filtered fields are
                // returned untranslated.
                return finalFields.toList()
            }
            return emptyList()
        }
    }
}
