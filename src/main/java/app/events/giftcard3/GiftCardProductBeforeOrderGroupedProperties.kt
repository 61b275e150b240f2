/*
 * Writes a gift card product's properties into a caller-supplied JSONObject. Each list becomes a
 * JSONArray of its entries' labels.
 */
package app.events.giftcard3

import org.json.JSONArray
import org.json.JSONObject

data class GiftCardProductBeforeOrderGroupedProperties(
    val numberOfVariants: Int,
    val advertisementSloganRegistered: String,
    val advertisementSloganAnonymous: String,
    val specialPlacements: List<SpecialPlacement>,
    val regions: List<Region>,
    val productDescription: String?,
    val redemptionPossibilities: List<RedemptionPossibility>
) {
    fun writeProperties(jsonObject: JSONObject) {
        jsonObject.apply {
            put("number of variants", numberOfVariants)
            put("advertisement slogan registered", advertisementSloganRegistered)
            put("advertisement slogan anonymous", advertisementSloganAnonymous)
            // For example, [RECOMMENDED, POPULAR_NOW] becomes ["recommended","popular now"]. An
            // empty list gives an empty array.
            put("special placements", specialPlacements.map { it.label }.let(::JSONArray))
            put("regions", regions.map { it.label }.let(::JSONArray))
            // In org.json, a put with a null value removes the key, so a null productDescription
            // leaves "product description" absent.
            put("product description", productDescription)
            put("redemption possibilities", redemptionPossibilities.map { it.label }.let(::JSONArray))
        }
    }
}
