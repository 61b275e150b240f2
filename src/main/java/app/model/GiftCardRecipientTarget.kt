/*
 * Wraps a gift card recipient target string as a sealed type, with two fixed objects and a
 * subclass carrying any other string.
 */
package app.model

sealed class GiftCardRecipientTarget(val value: kotlin.String) {
    object SelfTarget: GiftCardRecipientTarget("SELF")
    object ExternalTarget: GiftCardRecipientTarget("EXTERNAL")
    class UnrecognizedTarget(value: kotlin.String):
	    GiftCardRecipientTarget(value)
    /**
     * Equality uses only the string, so UnrecognizedTarget("SELF") equals SelfTarget.
     */
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
	    if (other !is GiftCardRecipientTarget) return false
	    return this.value == other.value
    }
    override fun hashCode(): kotlin.Int {
	    return value.hashCode()
    }
    override fun toString(): kotlin.String {
	    return "GiftCardRecipientTarget('" + value + "')"
    }
    companion object {
	    val GiftCardRecipientTargetValues by lazy { listOf(SelfTarget, ExternalTarget) }
    }
}
