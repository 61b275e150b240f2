/*
 * Pairs a nullable coupon state with a map of named JSON values.
 */
package app.model

import app.schema.JsonValue

data class AlreLinUserCouponState(
    val state: CouponState?,
    val unknownFields: Map<String, JsonValue>
)
