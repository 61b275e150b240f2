/*
 * Analytics event for picking a store. The provider holder writes its own keys first. Then the
 * search term and the search and scroll flags from the closed store list, the display source label
 * and the top provider flag are added as flat keys.
 */
package analytics.store2

import analytics4.AnalyticsEvent
import analytics.provider.ProviderGroupedProperties
import analytics.storelist.StoreListClosedGroupedProperties
import org.json.JSONObject

data class StoreSelected(
    val providerGroupedProperties: ProviderGroupedProperties,
    val storeListClosedGroupedProperties: StoreListClosedGroupedProperties,
    val storeListDisplaySource: DisplaySource,
    val isPrideZa: Boolean,
) : AnalyticsEvent("store selected") {
    override fun addProperties(json: JSONObject): JSONObject {
        providerGroupedProperties.writeTo(json)
        json.put("has searched", storeListClosedGroupedProperties.hasSearched)
        json.put("search term", storeListClosedGroupedProperties.searchTerm)
        json.put("has scrolled", storeListClosedGroupedProperties.hasScrolled)
        json.put("store list display source", storeListDisplaySource.label)
        json.put("is top provider", isPrideZa)
        return json
    }
}
