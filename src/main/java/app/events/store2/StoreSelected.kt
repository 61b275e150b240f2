/*
 * Records a store picked from the store list. The provider properties are written first. Then come
 * the search and scroll state copied from the list-closed properties, the display source label,
 * and a flag.
 */
package app.events.store2

import analytics4.AnalyticsEvent
import app.provider.ProviderGroupedProperties
import app.store.list.StoreListClosedGroupedProperties
import org.json.JSONObject

data class StoreSelected(
    private val providerGroupedProperties: ProviderGroupedProperties,
    private val storeListClosedGroupedProperties: StoreListClosedGroupedProperties,
    private val storeListDisplaySource: StoreListDisplaySource,
    private val isPrideZa: Boolean
) : AnalyticsEvent("store selected") {

    override fun addProperties(jsonObject: JSONObject) = jsonObject.apply {
        providerGroupedProperties.writeJson(this)
        put("has searched", storeListClosedGroupedProperties.hasSearched)
        put("search term", storeListClosedGroupedProperties.searchTerm)
        put("has scrolled", storeListClosedGroupedProperties.hasScrolled)
        put("store list display source", storeListDisplaySource.label)
        // The isPrideZa flag is recorded under the key "is top provider".
        put("is top provider", isPrideZa)
    }
}
