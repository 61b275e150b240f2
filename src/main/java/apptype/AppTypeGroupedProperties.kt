package apptype

import org.json.JSONObject

/**
 * Differentiates whether the event that has been tracked is on the watch or phone.
 */
data class AppTypeGroupedProperties(val appType: AppType) {
    /**
     * This writes the display name, not the enum constant's name, under "app type".
     */
    fun addTo(json: JSONObject) {
        json.put("app type", appType.displayName)
    }
}
