/*
 * Holds two optional ranges and a map of unrecognized JSON fields, all defaulting to null or
 * empty.
 */
package app.model

import app.schema.JsonValue

data class HintTargetingLoyalty(
    val loyaltyCardUsagesCount: Range? = null,
    val prideRelCount: Range? = null,
    val unknownFields: Map<String, JsonValue> = mapOf()
) {
    /**
     * Labels use snake_case keys, and prideRelCount is printed under the key loyalty_cards_count.
     */
    override fun toString() =
        "HintTargetingLoyalty(loyalty_card_usages_count=$loyaltyCardUsagesCount, loyalty_cards_count=$prideRelCount, unknownFields=$unknownFields)"
}
