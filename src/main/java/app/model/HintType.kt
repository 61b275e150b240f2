/*
 * Represents a hint type as a string-backed closed set: two singleton objects for known strings
 * and a wrapper class for any other string, all compared only by that string.
 */
package app.model


sealed class HintType (
    val _value: String
)
{
    object Informational : HintType("INFORMATIONAL")
    object CallToAction : HintType("CALL_TO_ACTION")
    class UnrecognizedHintType(
        _value: String
    ) : HintType(_value)
    /**
     * The known values of HintType.
     */
    companion object {
        val knownValues = lazy { listOf(HintType.Informational, HintType.CallToAction) }
    }
    /**
     * Equality ignores the subclass, so UnrecognizedHintType("CALL_TO_ACTION") equals CallToAction
     * and shares its hash code.
     */
    final override fun equals(other: Any?): Boolean {
        return other is HintType &&
            _value == other._value
    }
    final override fun hashCode(): Int {
        return _value.hashCode()
    }
    final override fun toString(): String {
        return "HintType('$_value')"
    }
}
