/*
 * Wraps one coupon state value. Unrecognized values still fit, through the Unknown state type.
 */
package de.belnoza.data.dtos

import de.belnoza.data.UnknownValue

data class AlreLinUserCouponState(
    val state: AlreLinUserCouponStateType,
    val unknownFields: Map<String, UnknownValue> = emptyMap()
)
