/*
 * Copies region switches that are kept as boolean preferences into sync resources, which it hands
 * to the insertIntoSync callback. migrateEnabledRegions walks a fixed table of preference keys and
 * region codes. For each switch that is on, migrateEnabledRegionIfEnabled builds a resource path
 * under the user, encodes the region code as a small JSON object, and passes the path, the content
 * type and the UTF-8 bytes to the callback. The class stores nothing itself; all of its output
 * goes through that callback.
 */
package de.belnoza.migration.patches.patch250

import android.content.Context
import android.preference.PreferenceManager
import android.util.JsonWriter
import java.io.IOException
import java.io.StringWriter
import java.util.UUID

/**
 * userId is placed unchanged into every resource path, and insertIntoSync receives one call per
 * enabled region.
 */
class EnabledRegionMigrationHelper(
    private val context: Context,
    private val userId: String,
    private val insertIntoSync: (resourceUrl: String, contentType: String, content: ByteArray) -> Unit
) {

    /**
     * Checks all 43 pairs in the order listed. An IOException from the encoder or the callback
     * stops the walk. Regions earlier in the list have then already been inserted, and the later
     * ones are not migrated.
     */
    @Throws(IOException::class)
    fun migrateEnabledRegions() {
        migrateEnabledRegionIfEnabled("pref_region_ger", "DE")
        migrateEnabledRegionIfEnabled("pref_region_at", "AT")
        migrateEnabledRegionIfEnabled("pref_region_ch", "CH")
        migrateEnabledRegionIfEnabled("pref_region_gb", "GB")
        migrateEnabledRegionIfEnabled("pref_region_hotel_airline", "AIRLINE")
        migrateEnabledRegionIfEnabled("pref_region_ausnz", "AU")
        migrateEnabledRegionIfEnabled("pref_region_it", "IT")
        migrateEnabledRegionIfEnabled("pref_region_esp", "ES")
        migrateEnabledRegionIfEnabled("pref_region_can", "CA")
        migrateEnabledRegionIfEnabled("pref_region_pl", "PL")
        migrateEnabledRegionIfEnabled("pref_region_ru", "RU")
        migrateEnabledRegionIfEnabled("pref_region_nl", "NL")
        migrateEnabledRegionIfEnabled("pref_region_mx", "MX")
        migrateEnabledRegionIfEnabled("pref_region_br", "BR")
        migrateEnabledRegionIfEnabled("pref_region_us", "US")
        migrateEnabledRegionIfEnabled("pref_region_in", "IN")
        migrateEnabledRegionIfEnabled("pref_region_tr", "TR")
        migrateEnabledRegionIfEnabled("pref_region_fr", "FR")
        migrateEnabledRegionIfEnabled("pref_region_be", "BE")
        migrateEnabledRegionIfEnabled("pref_region_sg", "SG")
        migrateEnabledRegionIfEnabled("pref_region_ro", "RO")
        migrateEnabledRegionIfEnabled("pref_region_cz", "CZ")
        migrateEnabledRegionIfEnabled("pref_region_dk", "DK")
        migrateEnabledRegionIfEnabled("pref_region_za", "ZA")
        migrateEnabledRegionIfEnabled("pref_region_il", "IL")
        migrateEnabledRegionIfEnabled("pref_region_cn", "CN")
        migrateEnabledRegionIfEnabled("pref_region_kr", "KR")
        migrateEnabledRegionIfEnabled("pref_region_jp", "JP")
        migrateEnabledRegionIfEnabled("pref_region_id", "ID")
        migrateEnabledRegionIfEnabled("pref_region_se", "SE")
        migrateEnabledRegionIfEnabled("pref_region_fi", "FI")
        migrateEnabledRegionIfEnabled("pref_region_no", "NO")
        migrateEnabledRegionIfEnabled("pref_region_tw", "TW")
        migrateEnabledRegionIfEnabled("pref_region_hu", "HU")
        migrateEnabledRegionIfEnabled("pref_region_sk", "SK")
        migrateEnabledRegionIfEnabled("pref_region_th", "TH")
        migrateEnabledRegionIfEnabled("pref_region_hk", "HK")
        migrateEnabledRegionIfEnabled("pref_region_ua", "UA")
        migrateEnabledRegionIfEnabled("pref_region_si", "SI")
        migrateEnabledRegionIfEnabled("pref_region_ie", "IE")
        migrateEnabledRegionIfEnabled("pref_region_pt", "PT")
        migrateEnabledRegionIfEnabled("pref_region_nz", "NZ")
        migrateEnabledRegionIfEnabled("pref_region_lu", "LU")
    }

    @Throws(IOException::class)
    private fun migrateEnabledRegionIfEnabled(prefKey: String, regionCode: String) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // A key that was never written reads as false, so that region is skipped.
        val enabled = prefs.getBoolean(prefKey, false)

        if (enabled) {
            // Each call makes a fresh random id, so running the migration again inserts a second
            // resource for a region that was already migrated.
            val id = UUID.randomUUID().toString()
            val resourceUrl = "/users/$userId/enabled-regions/$id"
            val content = encodeEnabledRegionAsSyncResource(regionCode)
            val contentType = "application/x.belnoza.EnabledRegion+json"
            // toByteArray encodes the text as UTF-8.
            val rawContent = content.toByteArray()

            insertIntoSync(resourceUrl, contentType, rawContent)
        }
    }

    @Throws(IOException::class)
    private fun encodeEnabledRegionAsSyncResource(value: String): String {
        // The JsonWriter is closed in the inner use, which also checks that the object is
        // complete, before fw.toString() reads the text. For "DE" the result is {"value":"DE"}.
        return StringWriter().use { fw ->
            JsonWriter(fw).use { writer ->
                writer.beginObject()
                    .name("value")
                    .value(value)
                    .endObject()
            }
            fw.toString()
        }
    }
    
}
