/*
 * Represents an untyped value tree of null, number, boolean, string, keyed object and array cases.
 */
package de.belnoza.data

sealed class UnknownValue {

    object UnknownNull : UnknownValue()
    /**
     * Keeps the number as text, so no numeric type limits its precision.
     */
    data class UnknownNumber(val value: String) : UnknownValue()
    data class UnknownBoolean(val value: Boolean) : UnknownValue()
    data class UnknownString(val value: String) : UnknownValue()
    data class UnknownObject(val entries: Map<String, UnknownValue>) : UnknownValue()
    data class UnknownArray(val entries: List<UnknownValue>) : UnknownValue()
}
