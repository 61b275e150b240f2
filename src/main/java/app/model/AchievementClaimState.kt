/*
 * Links a required achievement reference to an optional claim state, plus extra JSON values.
 */
package app.model

import offers.json.JsonValue

data class AchievementClaimState(

    val achievement_reference : AchievementReference,

    val state : AchievementClaimStateType?,

    val unknownFields: Map<String, JsonValue>

)
