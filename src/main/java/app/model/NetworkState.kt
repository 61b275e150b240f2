/*
 * Represents network state as a string-backed closed set: two singleton objects for known strings
 * and a wrapper class for any other string, compared only by that string.
 */
package app.model


sealed class NetworkState (
    val _value: String
)
{
    object Available : NetworkState("AVAILABLE")
    object Unavailable : NetworkState("UNAVAILABLE")
    class UnrecognizedNetworkState(
        _value: String
    ) : NetworkState(_value)
    /**
     * The known values of NetworkState.
     */
    companion object {
        /**
         * A Lazy holder, so callers read knownValues.value, and the list is built on first access.
         */
        val knownValues = lazy { listOf(NetworkState.Available, NetworkState.Unavailable) }
    }
    /**
     * UnrecognizedNetworkState("AVAILABLE") equals Available, because only _value is compared.
     */
    final override fun equals(other: Any?): Boolean {
        return other is NetworkState &&
            _value == other._value
    }
    final override fun hashCode(): Int {
        return _value.hashCode()
    }
    final override fun toString(): String {
        return "NetworkState('$_value')"
    }
}
