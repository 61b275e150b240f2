/*
 * Holds one login state's promotion scope options: a required enabled flag, optional image and
 * sort weight, and unrecognized JSON fields.
 */
package app.model

import java.math.BigDecimal
import offers.json.JsonValue

data class AlreLinPromotionScopeConfigOptions(
    /* Enabled flag */
    val enabled: Boolean,
    /* Image reference */
    val image: ExternalImageReference?,
    /* Sort weight */
    val sort_weight: BigDecimal?,
    val unknownFields: Map<String, JsonValue>?
)
