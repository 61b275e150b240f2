/*
 * Maps keyboard-type strings onto two singleton cases and keeps any other string as an Unknown
 * instance, so unrecognised values are not lost. Equality and hashing use only the string.
 */
package de.belnoza.data.dtos

sealed class LoyaltyKeyboardType(val value: String) {
    object ALL : LoyaltyKeyboardType(value = "ALL")
    object NUMERIC : LoyaltyKeyboardType(value = "NUMERIC")
    class Unknown(value: String): LoyaltyKeyboardType(value = value)

    companion object {
        val knownValues: Set<LoyaltyKeyboardType> by lazy {
            setOf(ALL, NUMERIC)
        }

        /**
         * The match is exact and case-sensitive: "NUMERIC" returns the NUMERIC object, while
         * "numeric" returns a new Unknown.
         */
        fun valueOf(value: String): LoyaltyKeyboardType = when {
            value == ALL.value -> ALL
            value == NUMERIC.value -> NUMERIC
            else -> Unknown(value = value)
        }
    }

    /**
     * Only value is compared, so Unknown("ALL") equals ALL, and knownValues.contains follows the
     * same rule.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is LoyaltyKeyboardType) {
            return false
        }

        return value == other.value
    }

    override fun hashCode() = value.hashCode()

    override fun toString(): String = "LoyaltyKeyboardType('$value')"
}
