/*
 * Models an optional value: of wraps a non-null value in Some and maps null to the None singleton.
 */
package app.util.monad

sealed class Option<out T> {
    companion object {
        fun <T> of(o: T?): Option<T> = if (o == null) None else Some(o)
    }

    /**
     * Defined as getOrNull being non-null.
     */
    inline fun isDefined() = getOrNull() != null
    abstract fun getOrNull(): T?

    object None : Option<Nothing>() {
        override fun getOrNull(): Nothing? = null
    }

    data class Some<T>(val value: T) : Option<T>() {
        override fun getOrNull(): T = value
    }

}
