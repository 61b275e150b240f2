/*
 * Analytics event "store finder details displayed" that writes the provider's grouped properties,
 * followed by the store's title, address, coordinates, open state, distance and location id.
 */
package app.storefinder

import analytics.provider.ProviderGroupedProperties
import analytics4.AnalyticsEvent
import org.json.JSONObject

data class StoreFinderDetailsDisplayed(
    private val providerGroupedProperties: ProviderGroupedProperties,
    private val storeTitle: String?,
    private val storeAddress: String?,
    private val storeGeoLongitude: Double?,
    private val storeGeoLatitude: Double?,
    private val openState: Boolean?,
    private val storeDistance: Double?,
    private val storeLocationId: String?,
) : AnalyticsEvent("store finder details displayed") {

    override fun addProperties(json: JSONObject): JSONObject {
        providerGroupedProperties.writeTo(json)
        // With org.json, putting a null value removes the key, so each null store field is
        // omitted. These puts also overwrite any same-named key written by writeTo.
        json.put("store title", storeTitle)
        json.put("store address", storeAddress)
        json.put("store geo:longitude", storeGeoLongitude)
        json.put("store geo:latitude", storeGeoLatitude)
        json.put("open state", openState)
        json.put("store distance", storeDistance)
        json.put("store location id", storeLocationId)
        return json
    }
}
