/*
 * Turns boolean preference switches into uploads, one small JSON document for each switch that is
 * on, sent through an upload function the caller supplies. uploadAllRegions walks a fixed list of
 * pairs, each a preference key and a region code, and calls uploadIfEnabled once for each pair.
 * uploadIfEnabled reads the default SharedPreferences. For an enabled switch it builds a path
 * under the user's id with a fresh random UUID and passes the path, the MIME type and UTF-8 bytes
 * to the uploader. Nothing is kept between calls, so running it again uploads the enabled regions
 * again under new paths.
 */
package app.migration

import android.content.Context
import android.preference.PreferenceManager
import android.util.JsonWriter
import java.io.StringWriter
import java.util.UUID

// Uploads one entry for every region that is switched on in the preferences.
class EnabledRegionUploader(
    val context: Context,
    val userId: String,
    val uploader: (path: String, mime: String, plainData: ByteArray) -> Unit
) {

    /**
     * A key that was never stored counts as disabled, because getBoolean is given false as its
     * default.
     */
    fun uploadIfEnabled(prefKey: String, regionId: String) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val isEnabled = prefs.getBoolean(prefKey, false)
        if (!isEnabled) {
            return
        }

        // Each call gets its own random path segment, so repeated uploads of the same region are
        // stored side by side rather than overwriting one another.
        val uuid = UUID.randomUUID().toString()
        val path = "/users/$userId/enabled-regions/$uuid"
        // Builds an object with a single "value" member; for regionId DE the bytes are the UTF-8
        // text {"value":"DE"}.
        val data = StringWriter().use { sw ->
            JsonWriter(sw).use { w ->
                w.beginObject()
                    .name("value").value(regionId)
                    .endObject()
            }
            // This runs after JsonWriter has closed the StringWriter, which is harmless because
            // closing a StringWriter has no effect and its text stays readable.
            sw.toString()
        }.toByteArray(Charsets.UTF_8)
        this.uploader(path, "application/x.belnoza.EnabledRegion+json", data)
    }

    /**
     * Regions are checked in the order listed, and an exception thrown by the uploader stops every
     * region after it.
     */
    fun uploadAllRegions() {
        this.uploadIfEnabled("pref_region_ger", "DE")
        this.uploadIfEnabled("pref_region_at", "AT")
        this.uploadIfEnabled("pref_region_ch", "CH")
        this.uploadIfEnabled("pref_region_gb", "GB")
        // AIRLINE is not a country code, but it is sent as the value just like the others.
        this.uploadIfEnabled("pref_region_hotel_airline", "AIRLINE")
        this.uploadIfEnabled("pref_region_ausnz", "AU")
        this.uploadIfEnabled("pref_region_it", "IT")
        this.uploadIfEnabled("pref_region_esp", "ES")
        this.uploadIfEnabled("pref_region_can", "CA")
        this.uploadIfEnabled("pref_region_pl", "PL")
        this.uploadIfEnabled("pref_region_ru", "RU")
        this.uploadIfEnabled("pref_region_nl", "NL")
        this.uploadIfEnabled("pref_region_mx", "MX")
        this.uploadIfEnabled("pref_region_br", "BR")
        this.uploadIfEnabled("pref_region_us", "US")
        this.uploadIfEnabled("pref_region_in", "IN")
        this.uploadIfEnabled("pref_region_tr", "TR")
        this.uploadIfEnabled("pref_region_fr", "FR")
        this.uploadIfEnabled("pref_region_be", "BE")
        this.uploadIfEnabled("pref_region_sg", "SG")
        this.uploadIfEnabled("pref_region_ro", "RO")
        this.uploadIfEnabled("pref_region_cz", "CZ")
        this.uploadIfEnabled("pref_region_dk", "DK")
        this.uploadIfEnabled("pref_region_za", "ZA")
        this.uploadIfEnabled("pref_region_il", "IL")
        this.uploadIfEnabled("pref_region_cn", "CN")
        this.uploadIfEnabled("pref_region_kr", "KR")
        this.uploadIfEnabled("pref_region_jp", "JP")
        this.uploadIfEnabled("pref_region_id", "ID")
        this.uploadIfEnabled("pref_region_se", "SE")
        this.uploadIfEnabled("pref_region_fi", "FI")
        this.uploadIfEnabled("pref_region_no", "NO")
        this.uploadIfEnabled("pref_region_tw", "TW")
        this.uploadIfEnabled("pref_region_hu", "HU")
        this.uploadIfEnabled("pref_region_sk", "SK")
        this.uploadIfEnabled("pref_region_th", "TH")
        this.uploadIfEnabled("pref_region_hk", "HK")
        this.uploadIfEnabled("pref_region_ua", "UA")
        this.uploadIfEnabled("pref_region_si", "SI")
        this.uploadIfEnabled("pref_region_ie", "IE")
        this.uploadIfEnabled("pref_region_pt", "PT")
        this.uploadIfEnabled("pref_region_nz", "NZ")
        this.uploadIfEnabled("pref_region_lu", "LU")
    }
}
