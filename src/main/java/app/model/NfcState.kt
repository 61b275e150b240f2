/*
 * Represents an NFC state string as two fixed objects or an unrecognized-value subclass, all
 * compared and hashed by the string.
 */
package app.model

sealed class NfcState(val value: kotlin.String) {
    object EnabledNfcState: NfcState("ENABLED")
    object DisabledNfcState: NfcState("DISABLED")
    class UnrecognizedNfcState(value: kotlin.String): NfcState(value)
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
	    if (other !is NfcState) return false
	    return this.value == other.value
    }
    override fun hashCode(): kotlin.Int {
	    return value.hashCode()
    }
    override fun toString(): kotlin.String {
	    return "NfcState('" + value + "')"
    }
    companion object {
	    /**
	     * Holds only the two fixed objects, built on first access.
	     */
	    val NfcStateValues by lazy { listOf(EnabledNfcState, DisabledNfcState) }
    }
}
