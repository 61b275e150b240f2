/*
 * Pairs a nullable top-up state code with nullable extra JSON fields.
 */
package app.model

import app.schema.JsonValue

data class FundingCardBasedAutoTopUpState(
    val code: FundingCardAutoTopUpState?,
    val unknownFields: Map<String, JsonValue>?
)
