/*
 * Holds a gift card product's details before ordering and writes them as flat analytics
 * properties. Enum lists are turned into JSON arrays of their labels.
 */
package app.events.giftcardproduct

import org.json.JSONArray
import org.json.JSONObject

data class GiftCardProductBeforeOrderGroupedProperties(
    private val numberOfVariants: Int,
    private val advertisementSloganRegistered: String,
    private val advertisementSloganAnonymous: String,
    private val specialPlacements: List<SpecialPlacement>,
    private val regions: List<ProductRegion>,
    private val productDescription: String?,
    private val redemptionPossibilities: List<ProductChannel>
) {
    /**
     * Mutates the given object and returns nothing. Each list keeps its order and any duplicates,
     * and an empty list becomes an empty array.
     */
    fun fillJson(jsonObject: JSONObject) {
        jsonObject.put("number of variants", numberOfVariants)
        jsonObject.put("advertisement slogan registered", advertisementSloganRegistered)
        jsonObject.put("advertisement slogan anonymous", advertisementSloganAnonymous)
        jsonObject.put("special placements", JSONArray(specialPlacements.map { it.label }))
        jsonObject.put("regions", JSONArray(regions.map { it.label }))
        // With org.json, putting a null value removes the key, so a missing description leaves
        // "product description" absent rather than set to null.
        jsonObject.put("product description", productDescription)
        jsonObject.put("redemption possibilities", JSONArray(redemptionPossibilities.map { it.label }))
    }
}
