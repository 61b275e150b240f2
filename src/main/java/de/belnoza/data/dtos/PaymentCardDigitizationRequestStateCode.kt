/*
 * Models digitization-request state codes as a sealed class whose four fixed objects and Unknown
 * instances each carry a raw string. valueOf returns the object whose string matches, or wraps any
 * other string in a new Unknown. Equality and hashing look only at that string, so
 * Unknown("FATAL_GENERIC") equals FATAL_GENERIC.
 */
package de.belnoza.data.dtos

sealed class PaymentCardDigitizationRequestStateCode(val value: String) {

    object REQUESTED_BY_CLIENT : PaymentCardDigitizationRequestStateCode("REQUESTED_BY_CLIENT")

    object DIGITIZED_CARD_AVAILABLE : PaymentCardDigitizationRequestStateCode("DIGITIZED_CARD_AVAILABLE")

    object DIGITIZATION_REQUEST_COMPLETED : PaymentCardDigitizationRequestStateCode("DIGITIZATION_REQUEST_COMPLETED")

    object FATAL_GENERIC : PaymentCardDigitizationRequestStateCode("FATAL_GENERIC")
    
    /**
     * Keeps any string not listed above, so valueOf never fails on an unlisted code.
     */
    class Unknown(value: String) : PaymentCardDigitizationRequestStateCode(value)

    companion object {
    
        fun valueOf(value: String) = when(value) {
            REQUESTED_BY_CLIENT.value -> REQUESTED_BY_CLIENT
            DIGITIZED_CARD_AVAILABLE.value -> DIGITIZED_CARD_AVAILABLE
            DIGITIZATION_REQUEST_COMPLETED.value -> DIGITIZATION_REQUEST_COMPLETED
            FATAL_GENERIC.value -> FATAL_GENERIC
            else -> Unknown(value)
        }
        
        /**
         * Built on first access and holds only the four objects, never an Unknown.
         */
        val knownValues: Set<PaymentCardDigitizationRequestStateCode> by lazy {
            setOf(
                REQUESTED_BY_CLIENT,
                DIGITIZED_CARD_AVAILABLE,
                DIGITIZATION_REQUEST_COMPLETED,
                FATAL_GENERIC
            )
        }
    }
    
    override fun equals(other: Any?): Boolean {
        if(other !is PaymentCardDigitizationRequestStateCode) { return false }
        return value == other.value
    }
    
    override fun hashCode(): Int = value.hashCode()
    override fun toString() = "PaymentCardDigitizationRequestStateCode('$value')"
}
