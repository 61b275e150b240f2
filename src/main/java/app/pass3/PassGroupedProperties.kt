/*
 * Holds descriptive facts about a pass and flattens them into an analytics JSON object. putInto
 * writes every field under a fixed readable key, turning enums into their value strings and string
 * lists into JSON arrays. A nullable field that is null ends up absent, because org.json's put
 * removes the key when given a null value.
 */
package app.pass3

import org.json.JSONArray
import org.json.JSONObject

data class PassGroupedProperties(
    val passTypeIdentifier: String,
    val description: String,
    val provider: String?,
    val barcodeFormat: BarcodeFormat?,
    val passType: PassType?,
    val relevantDate: String?,
    val numberOfLocations: Int?,
    val locationsJson: List<String>?,
    val maxDistance: Double? = null,
    val numberOfBeacons: Int? = null,
    val beaconJson: List<String>? = null,
    val hasNfc: Boolean? = null,
    val nfcJson: List<String>? = null,
    val formatVersion: Int?,
    val hasBackgroundImage: Boolean,
    val hasStripImage: Boolean,
    val hasWebServiceUrl: Boolean,
    val groupingIdentifier: String?,
    val transitType: String?,
    val expirationDate: String?,
) {
    /**
     * Changes the given object in place and returns nothing, and any existing key with the same
     * name is overwritten, or removed when the new value is null.
     */
    fun putInto(`object`: JSONObject) {
        `object`.apply {
            put("pass type identifier", passTypeIdentifier)
            put("description", description)
            put("provider", provider)
            put("barcode format", barcodeFormat?.value)
            put("pass type", passType?.value)
            put("relevant date", relevantDate)
            put("number of locations", numberOfLocations)
            // The list becomes an array of plain strings, and its entries are not parsed as JSON.
            put("locations:json", locationsJson?.let { JSONArray(it) })
            // If the distance is NaN or infinite, org.json's put throws a JSONException.
            put("max distance", maxDistance)
            put("number of beacons", numberOfBeacons)
            put("beacon:json", beaconJson?.let { JSONArray(it) })
            put("has nfc", hasNfc)
            put("nfc:json", nfcJson?.let { JSONArray(it) })
            put("format version", formatVersion)
            put("has background image", hasBackgroundImage)
            put("has strip image", hasStripImage)
            put("has web service URL", hasWebServiceUrl)
            put("grouping identifier", groupingIdentifier)
            put("transit type", transitType)
            put("expiration date", expirationDate)
        }
    }
}
