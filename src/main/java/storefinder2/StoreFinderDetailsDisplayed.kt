/*
 * Builds the "store finder details displayed" analytics event by writing the provider properties
 * first. It then writes the store's title, address, coordinates, open state, distance and location
 * id into the same JSON object.
 */
package storefinder2

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import org.json.JSONObject

data class StoreFinderDetailsDisplayed(
        val providerGroupedProperties: ProviderGroupedProperties,
        val storeTitle: String?,
        val storeAddress: String?,
        val storeGeoLongitude: Double?,
        val storeGeoLatitude: Double?,
        val openState: Boolean?,
        val storeDistance: Double?,
        val storeLocationId: String?
) : AnalyticsEvent("store finder details displayed") {

    override fun addProperties(json: JSONObject): JSONObject {
        providerGroupedProperties.writeJson(json)
        // In org.json, put with a null value removes the key rather than storing null, so absent
        // store fields are left out of the event.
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
