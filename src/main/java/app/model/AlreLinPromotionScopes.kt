/*
 * Groups the optional offer-list scope config with a non-null map of unrecognized JSON fields.
 */
package app.model

import offers.json.JsonValue

data class AlreLinPromotionScopes(
    /* Offer list scope config */
    val offerlist: AlreLinPromotionScopeConfig?,
    val unknownFields: Map<String, JsonValue>
) {
    /**
     * Builds an instance with no config and no extra fields.
     */
    constructor() : this(null, emptyMap())
}
