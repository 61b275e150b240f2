package app.model

import offers.json.JsonValue

/**
 * Either option set may be null, independently of the other.
 */
data class AlreLinPromotionScopeConfig(
    /* Configuration used when the user is logged in */
    val logged_in: AlreLinPromotionScopeConfigOptions?,
    /* Configuration used when the user is logged out */
    val logged_out: AlreLinPromotionScopeConfigOptions?,
    val unknownFields: Map<String, JsonValue>?
)
