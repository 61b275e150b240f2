/*
 * Wraps a value that may be absent: None always reports a null value, Some carries one, and
 * isPresent tests that value against null.
 */
package de.belnoza.common.monads

sealed class Optional <out T> {

    object None : Optional<Nothing>() {
        override val value: Nothing? = null
    }

    data class Some<T>(override val value: T) : Optional<T>()

    fun isPresent(): Boolean = value != null

    abstract val value: T?

    companion object {

        fun <T> ofNullable(o: T?): Optional<T >{
            return if(o == null) None else Some<T>(o)
        }

        fun <T> of(o: T): Optional<T >{
            return Some<T>(o)
        }

    }
}
