/*
 * Turns an extracted pass, its JSON plus its images, into a model.Pass. parsePass reads the
 * barcode, colors, identifiers, dates, locations and field lists from the JSON and fills defaults
 * where keys are missing. Several JSON read errors are recorded as non-fatal exceptions rather
 * than aborting the parse. The companion's parseFieldList, which receives the parser's Gson as an
 * argument, and parseColor do the per-key work. The background color is resolved first, because
 * the label and foreground colors are checked for contrast against it.
 */
package app.pass.parse

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.core.graphics.ColorUtils.calculateContrast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import content.Barcode
import content.Locations
import app.contrast.ContrastTone
import dates.DateParser
import passfield.PassField
import logging.Logger
import app.pass.ColorUtils
import app.pass.PassType
import org.json.JSONException

internal class JsonPassParser : PassParser {
	/**
	 * One Gson instance is reused for barcodes, locations and every field list; serializeNulls
	 * only affects writing JSON, not the parsing done here.
	 */
	private val gson = GsonBuilder().serializeNulls().create()

	@Throws(JSONException::class)
	override fun parsePass(extractedPassData: extract.Pass): model.Pass {
		Logger.debug("Processing pass: $extractedPassData")
		// This is a var because a pass without a usable barcode is changed to GENERIC below.
		var type = extractedPassData.type.value
		val passJson = extractedPassData.json

		// A single "barcode" entry wins over the "barcodes" array, and a JSON read error in either
		// branch is recorded and yields null.
		var barcode = when {
			passJson.has("barcode") -> try {
				gson.fromJson(passJson.getString("barcode"), Barcode::class.java)
			} catch (e: JSONException) {
				FirebaseCrashlytics.getInstance().recordException(e)
				null
			}
			passJson.has("barcodes") -> try {
				if (passJson.getJSONArray("barcodes").let { it.length() > 0 }) {
					// Only the first of several barcodes is used; the extra ones are only
					// reported, with the array text in the message.
					if (passJson.getJSONArray("barcodes").length() > 1) {
						FirebaseCrashlytics.getInstance().recordException(
							Error(String.format("Pass contains multiple barcodes.\n%s", passJson.getJSONArray("barcodes")))
						)
					}

					gson.fromJson(passJson.getJSONArray("barcodes").getString(0), Barcode::class.java)
				} else {
					null
				}
			} catch (e: JSONException) {
				FirebaseCrashlytics.getInstance().recordException(e)
				null
			}
			else -> null
		}

		// Null covers a missing key, an empty array or a read error. The pass then becomes GENERIC
		// and gets a barcode built from its serial number, so barcode is never null in the result.
		if (barcode == null) {
			type = PassType.GENERIC
			barcode = Barcode(extractedPassData.serialNumber.value)
		}

		val backgroundColor: Int = try {
			when {
				// A background image takes priority, and its average color is used even if the
				// JSON names a backgroundColor. A missing or blank backgroundColor gives white,
				// and white is also parseColor's fallback.
				extractedPassData.background != null -> ColorUtils.averageColor(extractedPassData.background!!)
				passJson.has("backgroundColor") -> passJson.getString("backgroundColor").takeIf { it.isNotBlank() }?.let { ColorUtils.parseColor(Color.WHITE, it) } ?: Color.WHITE
				else -> Color.WHITE
			}
		} catch (e: JSONException) {
			FirebaseCrashlytics.getInstance().recordException(e)
			Color.WHITE
		}

		val tempLabelColor = parseColor(extractedPassData, "labelColor")

		// The JSON color is kept only if its contrast ratio with the background exceeds 3.0. For
		// example, a missing labelColor gives black from parseColor, which stays on a white
		// background (ratio 21). On a black background (ratio 1) it is replaced by white if
		// ContrastTone judges the background dark, else by black.
		val labelColor = if (calculateContrast(tempLabelColor, backgroundColor) > 3.0) {
			tempLabelColor
		} else {
			if (ContrastTone.ToneFactory.of(backgroundColor).isDark) Color.WHITE else Color.BLACK
		}

		val tempForegroundColor = parseColor(extractedPassData, "foregroundColor")

		// This uses the same contrast rule as the label color but is checked separately, so one
		// color may be kept while the other is replaced.
		val foregroundColor = if (calculateContrast(tempForegroundColor, backgroundColor) > 3.0) {
			tempForegroundColor
		} else {
			if (ContrastTone.ToneFactory.of(backgroundColor).isDark) Color.WHITE else Color.BLACK
		}

		// optInt and optString give 0 and an empty string for missing keys, so these values are
		// never null.
		val formatVersion = passJson.optInt("formatVersion")
		val passTypeIdentifier = passJson.optString("passTypeIdentifier")
		val id = extractedPassData.serialNumber.value
		val teamIdentifier = passJson.optString("teamIdentifier")
		val groupingIdentifier = passJson.optString("groupingIdentifier")
		val webServiceURL = passJson.optString("webServiceURL")
		// A missing transitType becomes an empty string, like the optString fields.
		val transitType = if (extractedPassData.json.has("transitType")) {
			extractedPassData.json.getString("transitType")
		} else {
			""
		}
		val authenticationToken = passJson.optString("authenticationToken")
		val organizationName = passJson.optString("organizationName")
		val description = extractedPassData.description.value
		// The null fallback leaves a missing date null instead of handing an empty string to
		// DateParser.
		val relevantDate = passJson.optString("relevantDate", null)?.let { DateParser.parse(it) }
		val expirationDate = passJson.optString("expirationDate", null)?.let { DateParser.parse(it) }
		val logoText = passJson.optString("logoText")
		// For a missing key optString returns an empty string, for which Gson returns null, so a
		// pass without locations gets an empty Locations().
		val locations = gson.fromJson(passJson.optString("locations"), Locations::class.java) ?: Locations()
		// Without a logo image, a new 300 by 300 bitmap is created and filled with the resolved
		// background color.
		val logo = extractedPassData.logo ?: Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).also { Canvas(it).drawColor(backgroundColor) }
		// Each field-list call may throw JSONException, which propagates to the caller of
		// parsePass.
		val secondaryFields = parseFieldList(extractedPassData, "secondaryFields", gson)
		val auxiliaryFields = parseFieldList(extractedPassData, "auxiliaryFields", gson)
		val headerFields = parseFieldList(extractedPassData, "headerFields", gson)
		val primaryFields = parseFieldList(extractedPassData, "primaryFields", gson)
		val backFields = parseFieldList(extractedPassData, "backFields", gson)

		return model.Pass(
			type,
			passTypeIdentifier,
			id,
			formatVersion,
			teamIdentifier,
			organizationName,
			description,
			webServiceURL,
			authenticationToken,
			groupingIdentifier,
			transitType,
			foregroundColor,
			backgroundColor,
			labelColor,
			extractedPassData.icon,
			logo,
			logoText,
			extractedPassData.footer,
			extractedPassData.background,
			extractedPassData.strip,
			extractedPassData.thumbnail,
			locations,
			relevantDate,
			expirationDate,
			barcode,
			headerFields,
			primaryFields,
			secondaryFields,
			auxiliaryFields,
			backFields,
		)
	}

	companion object {
		@JvmStatic
		@Throws(JSONException::class)
		fun parseFieldList(pass: extract.Pass, key: String, gson: Gson): List<PassField> {
			// A missing key gives an empty list rather than an error.
			if (!pass.json.has(key)) return emptyList()

			// getString returns the array's JSON text, which Gson decodes into a list that may
			// hold nulls. Nulls and fields whose isBlank is true are dropped before any
			// translation.
			return pass.json.getString(key)
				.let { gson.fromJson<List<PassField?>>(it, object : TypeToken<List<PassField?>>() {}.type) }
				.mapNotNull { field -> field?.takeIf { !it.isBlank() } }
				.let { fields ->
					val translations = pass.translations?.strings
					// Without translation strings, the filtered fields are returned unchanged.
					if (translations.isNullOrEmpty()) {
						fields
					} else {
						// Label and value are each used as lookup keys: a hit replaces the text,
						// while a miss or a null keeps the original. For example, label "gate"
						// with translations {"gate": "Gate"} becomes "Gate", while an untranslated
						// value stays as it is.
						fields.map { field ->
							val label = field.label
							val newLabel = if (label == null) {
								field.label
							} else {
								translations[label] ?: field.label
							}

							val value = field.value
							val newValue = if (value == null) {
								field.value
							} else {
								translations[value] ?: field.value
							}

							PassField.copyWithLabelAndValue(field, newLabel, newValue)
						}
					}
				}
		}

		/**
		 * This returns black for a missing key or a JSON read error, which is recorded with the
		 * key name. A present value goes to ColorUtils.parseColor with black as its fallback.
		 */
		@JvmStatic
		fun parseColor(pass: extract.Pass, key: String): Int {
			try {
				if (pass.json.has(key)) {
					return ColorUtils.parseColor(Color.BLACK, pass.json.getString(key))
				}
			} catch (e: JSONException) {
				FirebaseCrashlytics.getInstance().recordException(Error("No color for key " + key, e))
			}

			return Color.BLACK
		}
	}
}
