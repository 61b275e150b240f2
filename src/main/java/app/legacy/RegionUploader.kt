/*
 * Turns region toggles stored in default shared preferences into upload requests. For each enabled
 * key, uploadRegion builds a per-user path ending in a random UUID and serializes the region value
 * as a one-field JSON object. It then hands path, MIME type and bytes to the injected uploader
 * function. uploadDefaultRegions runs this for a fixed list of preference keys and region codes.
 */
package app.legacy

import android.content.Context
import android.preference.PreferenceManager
import android.util.JsonWriter
import java.io.StringWriter
import java.util.UUID

/**
 * The uploader is called with (path, MIME type, body bytes). How it sends them and what it does on
 * failure are up to the caller.
 */
class RegionUploader(val context: Context, val userId: String, val uploader: (String, String, ByteArray) -> Unit) {
    fun uploadRegion(key : String, value : String) {
        // A key that was never set reads as false, so unset regions upload nothing.
        val isEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false)
        if (!isEnabled) {
            return
        }

        // A new UUID is generated per call, so uploading the same region twice produces two
        // distinct paths. The shape is "/users/<userId>/enabled-regions/<uuid>".
        val path = "/users/" + userId + "/enabled-regions/" + UUID.randomUUID().toString()

        // The JSON writer is closed before writer.toString() reads the text. For value "DE" the
        // result is {"value":"DE"}.
        val json = StringWriter().use { writer ->
            JsonWriter(writer).use { jsonWriter ->
                jsonWriter.beginObject()
                        .name("value").value(value)
                        .endObject()
            }
            writer.toString()
        }
        // Kotlin's toByteArray encodes in UTF-8 by default.
        val contents = json.toByteArray()

        val mime = "application/x.belnoza.EnabledRegion+json"
        uploader(path, mime, contents)
    }


    /**
     * Each key is checked independently and in this fixed order. An exception thrown by the
     * uploader stops every entry after it.
     */
    fun uploadDefaultRegions() {
        uploadRegion("pref_region_ger", "DE")
        uploadRegion("pref_region_at", "AT")
        uploadRegion("pref_region_ch", "CH")
        uploadRegion("pref_region_gb", "GB")
        uploadRegion("pref_region_hotel_airline", "AIRLINE")
        uploadRegion("pref_region_ausnz", "AU")
        uploadRegion("pref_region_it", "IT")
        uploadRegion("pref_region_esp", "ES")
        uploadRegion("pref_region_can", "CA")
        uploadRegion("pref_region_pl", "PL")
        uploadRegion("pref_region_ru", "RU")
        uploadRegion("pref_region_nl", "NL")
        uploadRegion("pref_region_mx", "MX")
        uploadRegion("pref_region_br", "BR")
        uploadRegion("pref_region_us", "US")
        uploadRegion("pref_region_in", "IN")
        uploadRegion("pref_region_tr", "TR")
        uploadRegion("pref_region_fr", "FR")
        uploadRegion("pref_region_be", "BE")
        uploadRegion("pref_region_sg", "SG")
        uploadRegion("pref_region_ro", "RO")
        uploadRegion("pref_region_cz", "CZ")
        uploadRegion("pref_region_dk", "DK")
        uploadRegion("pref_region_za", "ZA")
        uploadRegion("pref_region_il", "IL")
        uploadRegion("pref_region_cn", "CN")
        uploadRegion("pref_region_kr", "KR")
        uploadRegion("pref_region_jp", "JP")
        uploadRegion("pref_region_id", "ID")
        uploadRegion("pref_region_se", "SE")
        uploadRegion("pref_region_fi", "FI")
        uploadRegion("pref_region_no", "NO")
        uploadRegion("pref_region_tw", "TW")
        uploadRegion("pref_region_hu", "HU")
        uploadRegion("pref_region_sk", "SK")
        uploadRegion("pref_region_th", "TH")
        uploadRegion("pref_region_hk", "HK")
        uploadRegion("pref_region_ua", "UA")
        uploadRegion("pref_region_si", "SI")
        uploadRegion("pref_region_ie", "IE")
        uploadRegion("pref_region_pt", "PT")
        uploadRegion("pref_region_nz", "NZ")
        uploadRegion("pref_region_lu", "LU")
    }
}
