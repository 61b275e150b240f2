/*
 * Pairs an optional AchievementReference with an optional map of extra JSON values; both must be
 * passed, as neither has a default.
 */
package app.model

import offers.json.JsonValue

data class CardTypeReference(
    val reference: AchievementReference?,
    val unknownFields: Map<String, JsonValue>?
)
