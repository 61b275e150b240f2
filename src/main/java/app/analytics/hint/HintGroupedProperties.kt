/*
 * Writes a hint's fields into a JSON object under fixed keys.
 */
package app.analytics.hint

import org.json.JSONObject

public data class HintGroupedProperties(

    public val hintName: String?,

    public val hintIdentity: String,

    public val hintActionURLScheme: String?,

    public val hintPlacement: String,

    public val hintSource: HintSource,

) {

    public fun appendProperties(propertiesJson: JSONObject) {
        // In org.json, put with a null value removes the key, so a null name or url scheme leaves
        // no entry.
        propertiesJson.put("hint name", hintName)
        propertiesJson.put("hint identity", hintIdentity)
        propertiesJson.put("hint action url scheme", hintActionURLScheme)
        propertiesJson.put("hint placement", hintPlacement)
        propertiesJson.put("hint source", hintSource.label)
    }

}
