/*
 * Models a points account's state as a closed set of string-backed objects plus an open Unknown
 * case. valueOf parses a string into the matching object, and equality, hashing and printing all
 * go by the string value alone.
 */
package de.belnoza.data.dtos

sealed class PointsAccountState(val value: String) {
    object REQUESTED_BY_CLIENT : PointsAccountState("REQUESTED_BY_CLIENT")

    object WORK_IN_PROGRESS : PointsAccountState("WORK_IN_PROGRESS")

    object OK : PointsAccountState("OK")

    object INVALID_CREDENTIALS : PointsAccountState("INVALID_CREDENTIALS")

    object LOCKOUT : PointsAccountState("LOCKOUT")

    object CARD_NOT_ACTIVATED : PointsAccountState("CARD_NOT_ACTIVATED")

    object FAILED_WILL_RETRY : PointsAccountState("FAILED_WILL_RETRY")

    /**
     * Wraps any state string valueOf does not recognise, so unrecognised states are kept rather
     * than rejected.
     */
    class Unknown(value: String) : PointsAccountState(value)

    companion object {
        /**
         * Built on first access and lists only the named objects, never Unknown.
         */
        val knownValues: Set<PointsAccountState> by lazy {
            setOf(
                REQUESTED_BY_CLIENT,
                WORK_IN_PROGRESS,
                OK,
                INVALID_CREDENTIALS,
                LOCKOUT,
                CARD_NOT_ACTIVATED,
                FAILED_WILL_RETRY,
            )
        }

        /**
         * Exact, case-sensitive match: "LOCKOUT" returns the LOCKOUT object, while "lockout"
         * yields Unknown("lockout").
         */
        fun valueOf(value: String) = when (value) {
            REQUESTED_BY_CLIENT.value -> REQUESTED_BY_CLIENT
            WORK_IN_PROGRESS.value -> WORK_IN_PROGRESS
            OK.value -> OK
            INVALID_CREDENTIALS.value -> INVALID_CREDENTIALS
            LOCKOUT.value -> LOCKOUT
            CARD_NOT_ACTIVATED.value -> CARD_NOT_ACTIVATED
            FAILED_WILL_RETRY.value -> FAILED_WILL_RETRY
            else -> Unknown(value)
        }
    }

    /**
     * Comparing value means Unknown("OK") equals the OK object; hashCode uses the same string to
     * stay consistent.
     */
    override fun equals(other: Any?): Boolean =
        if (other is PointsAccountState) { value == other.value } else {false}

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "PointsAccountState('$value')"
}
