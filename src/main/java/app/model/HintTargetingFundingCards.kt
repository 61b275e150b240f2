package app.model

import app.schema.JsonValue

/**
 * User targeting criteria: number of registered funding cards
 */
data class HintTargetingFundingCards (
    /** number of registered funding cards */
    val fundingCardsCount: Range? = null,
    val unknownFields: Map<String, JsonValue> = mapOf()
)
