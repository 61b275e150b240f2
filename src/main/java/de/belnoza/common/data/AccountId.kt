/*
 * Wraps a non-empty account id; empty input throws IllegalStateException.
 */
package de.belnoza.common.data

data class AccountId(val value: String) {
    init {
        check(value.isNotEmpty()) { "Account id must not be empty" }
    }

    override fun toString() = value
}
