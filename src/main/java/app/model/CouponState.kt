/*
 * Models a coupon state as a string-backed value: three known singletons plus a wrapper for any
 * other string. Equality and hashing use only the string, so a wrapper that holds "ACTIVE" equals
 * CouponStateActive.
 */
package app.model

/**
 * Current state of the coupon.
 */
sealed class CouponState(val value: String) {
    data object CouponStateActive : CouponState("ACTIVE")

    data object CouponStateActivationRequested : CouponState("ACTIVATION_REQUESTED")

    data object CouponStateActivationError : CouponState("ACTIVATION_ERROR")

    /**
     * The internal constructor limits creation of unrecognized states to code in the same module.
     */
    class CouponStateUnrecognized internal constructor(value: String) : CouponState(value)

    final override fun equals(other: Any?): Boolean {
        if (other !is CouponState) return false
        return this.value == other.value
    }

    final override fun hashCode(): Int = value.hashCode()

    final override fun toString(): String = "AlreLinUserCouponStateType('$value')"

    companion object {
        /**
         * Set of all known values of the AlreLinUserCouponStateType enumeration.
         */
        val values: Set<CouponState> by lazy {
            setOf(
                CouponStateActive,
                CouponStateActivationRequested,
                CouponStateActivationError,
            )
        }
    }
}
