/*
 * Holds a coupon's state, which may be null, together with any JSON fields that are not mapped to
 * a property.
 */
package app.model

import offers.json.JsonValue

data class AlreLinUserCouponState(
    val state: AlreLinUserCouponStateType?,
    val unknownFields: Map<String, JsonValue>
)
