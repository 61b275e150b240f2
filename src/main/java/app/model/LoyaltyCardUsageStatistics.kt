/*
 * Holds an optional list of Usage entries, where null and an empty list stay distinct.
 */
package app.model

import offers.json.JsonValue

data class LoyaltyCardUsageStatistics(

    val usages : List<Usage>?,

    val unknownFields: Map<String, JsonValue>

)
