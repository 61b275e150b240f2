/*
 * Models card state codes the same way: four fixed objects plus Unknown, each holding its raw
 * string. valueOf returns the matching object or a fresh Unknown.
 */
package de.belnoza.data.dtos

sealed class PaymentCardStateCode(val value: String) {

    object ACTIVE : PaymentCardStateCode("ACTIVE")

    object FATAL_ACTIVATION_FAILED : PaymentCardStateCode("FATAL_ACTIVATION_FAILED")

    object FATAL_INACTIVE : PaymentCardStateCode("FATAL_INACTIVE")

    object FATAL_GENERIC : PaymentCardStateCode("FATAL_GENERIC")
    
    class Unknown(value: String) : PaymentCardStateCode(value)

    companion object {
    
        fun valueOf(value: String) = when(value) {
            ACTIVE.value -> ACTIVE
            FATAL_ACTIVATION_FAILED.value -> FATAL_ACTIVATION_FAILED
            FATAL_INACTIVE.value -> FATAL_INACTIVE
            FATAL_GENERIC.value -> FATAL_GENERIC
            else -> Unknown(value)
        }
        
        /**
         * Lazy set of the four objects. Membership is checked by string, so an Unknown only
         * matches when its string equals one of these.
         */
        val knownValues: Set<PaymentCardStateCode> by lazy {
            setOf(
                ACTIVE,
                FATAL_ACTIVATION_FAILED,
                FATAL_INACTIVE,
                FATAL_GENERIC
            )
        }
    }
    
    /**
     * Compares by string alone, so valueOf("ACTIVE") == ACTIVE and two Unknown("X") instances are
     * equal. hashCode below must stay consistent with this.
     */
    override fun equals(other: Any?): Boolean {
        if(other !is PaymentCardStateCode) { return false }
        return value == other.value
    }
    
    override fun hashCode(): Int = value.hashCode()
    override fun toString() = "PaymentCardStateCode('$value')"
}
