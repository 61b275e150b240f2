/*
 * Represents currencies by code string, with singletons for EUR, GBP and USD and Unknown for any
 * other code; equality and hashing use only the code string.
 */
package de.belnoza.data.dtos

sealed class Currency private constructor(val value: String) {
    object EUR : Currency("EUR")
    object GBP : Currency("GBP")
    object USD : Currency("USD")
    class Unknown(value: String) : Currency(value)

    override fun toString() = "Currency('$value')"

    override fun equals(other: Any?): Boolean {
        if (other !is Currency) {
            return false
        }
        return value.equals(other.value)
    }

    override fun hashCode() = value.hashCode()

    companion object {
        // Exact match only: a lowercase code such as "eur" is not matched and becomes
        // Unknown("eur").
        fun valueOf(value: String): Currency {
            return when (value) {
                EUR.value -> EUR
                GBP.value -> GBP
                USD.value -> USD
                else -> Unknown(value)
            }
        }

        // Contains the three singletons only, built on first access.
        val knownValues by lazy {
            setOf(
                EUR,
                GBP,
                USD
            )
        }
    }
}
