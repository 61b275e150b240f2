/*
 * Models a coupon state as an open set of string values: three named constants cover the known
 * states, and CustomType carries any other string. Equality and hashing depend only on the wrapped
 * string, so instances of different subclasses that hold the same value are interchangeable
 * wherever they are compared or used as keys.
 */
package app.model


sealed class AlreLinUserCouponStateType(val value: String) {
    companion object {
        init {
            lazy {
                setOf(
                    ActiveType.ACTIVE,
                    ActivationRequestedType.ACTIVATION_REQUESTED,
                    ActivationErrorType.ACTIVATION_ERROR,
                )
            }
        }
    }

    class ActiveType(value: String) : AlreLinUserCouponStateType(value) {
        companion object {
            val ACTIVE: ActiveType = ActiveType("ACTIVE")
        }
    }

    class ActivationRequestedType(value: String) : AlreLinUserCouponStateType(value) {
        companion object {
            val ACTIVATION_REQUESTED: ActivationRequestedType = ActivationRequestedType("ACTIVATION_REQUESTED")
        }
    }

    class ActivationErrorType(value: String) : AlreLinUserCouponStateType(value) {
        companion object {
            val ACTIVATION_ERROR: ActivationErrorType = ActivationErrorType("ACTIVATION_ERROR")
        }
    }

    /**
     * Wraps any value outside the three named constants, so a state string the code does not list
     * can still be represented.
     */
    class CustomType(value: String) : AlreLinUserCouponStateType(value)

    /**
     * Because the subclass is ignored, CustomType("ACTIVE") equals ActiveType.ACTIVE and hashes
     * the same, so a set holding both keeps only one; the match is case-sensitive, so "active"
     * equals neither.
     */
    override fun equals(other: Any?): Boolean =
        other is AlreLinUserCouponStateType && other.value == value

    override fun hashCode() = value.hashCode()

    /**
     * Only the wrapped string is printed, so an ActiveType and a CustomType holding the same value
     * print identically.
     */
    override fun toString() = "AlreLinUserCouponStateType('$value')"
}
