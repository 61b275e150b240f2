package app.model

import offers.json.JsonValue

/**
 * Holds a card expiry month and year as required Longs, unchecked for range, plus JSON extras.
 */
data class FinanceCardExpiryDate(

    val month : Long,

    val year : Long,

    val unknownFields: Map<String, JsonValue>

)
