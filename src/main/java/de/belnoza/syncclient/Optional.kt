/*
 * Sealed wrapper for a non-null value that is either present or absent; value() returns it or
 * null.
 */
package de.belnoza.syncclient

sealed class Optional<out T : Any> {

    abstract fun value(): T?

    data class Some<T : Any>(val value: T) : Optional<T>() {
        override fun value() = value
    }

    class None<T : Any> : Optional<T>() {
        override fun value() = null
    }

}
