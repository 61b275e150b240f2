/*
 * Models an open set of state strings. Seven fixed objects cover the recognised values, and
 * Unknown wraps any other string, so parsing through valueOf never fails. Identity rests only on
 * the value string, so an Unknown built with a recognised text equals the matching fixed object.
 */
package de.belnoza.data.dtos

sealed class AlreLinAccountState(val value: String) {
    object REQUESTED_BY_CLIENT  : AlreLinAccountState("REQUESTED_BY_CLIENT")
    object WORK_IN_PROGRESS     : AlreLinAccountState("WORK_IN_PROGRESS")
    object OK                   : AlreLinAccountState("OK")
    object INVALID_CREDENTIALS  : AlreLinAccountState("INVALID_CREDENTIALS")
    object LOCKOUT              : AlreLinAccountState("LOCKOUT")
    object CARD_NOT_ACTIVATED   : AlreLinAccountState("CARD_NOT_ACTIVATED")
    object FAILED_WILL_RETRY    : AlreLinAccountState("FAILED_WILL_RETRY")

    /**
     * valueOf creates this for unrecognised strings. Each call makes a new instance, so compare
     * with == rather than ===.
     */
    class Unknown(value: String) : AlreLinAccountState(value)

    companion object {
        /**
         * Matching is exact and case-sensitive: "OK" yields OK, while "ok" yields Unknown("ok").
         */
        fun valueOf(value: String): AlreLinAccountState = when (value) {
            REQUESTED_BY_CLIENT.value   -> REQUESTED_BY_CLIENT
            WORK_IN_PROGRESS.value      -> WORK_IN_PROGRESS
            OK.value                    -> OK
            INVALID_CREDENTIALS.value   -> INVALID_CREDENTIALS
            LOCKOUT.value               -> LOCKOUT
            CARD_NOT_ACTIVATED.value    -> CARD_NOT_ACTIVATED
            FAILED_WILL_RETRY.value     -> FAILED_WILL_RETRY
            else -> Unknown(value)
        }

        /**
         * Built on first access and holds only the seven fixed states. No Unknown value is ever
         * included.
         */
        val knownValues: Set<AlreLinAccountState> by lazy {
            setOf(
                REQUESTED_BY_CLIENT, WORK_IN_PROGRESS, OK, INVALID_CREDENTIALS,
                LOCKOUT, CARD_NOT_ACTIVATED, FAILED_WILL_RETRY
            )
        }
    }

    /**
     * Comparing by value alone lets separate Unknown instances with the same text be equal.
     */
    override fun equals(other: Any?): Boolean {
       if(other is AlreLinAccountState) {
           return this.value == other.value
       }
        return false
    }

    /**
     * Hashing the value string keeps this consistent with equals, so equal states share a hash.
     */
    override fun hashCode(): Int {
        return this.value.hashCode()
    }

    override fun toString(): String {
        return "AlreLinAccountState('${value}')"
    }
}
