package common.monad

/**
 * A container object which may contain another object instance.
 */
sealed class Option<out T> {
    abstract val value: T?

    val isPresent: Boolean
        get() {
            // A Some holding null for a nullable T reports not present.
            return value != null
        }

    object None : Option<Nothing>() {
        override val value: Nothing? = null
    }

    data class Some<out T>(override val value: T) : Option<T>()

    companion object {
        /**
         * Returns an [Option] object describing the specified value, if non-null,
         * otherwise returns an empty [Option] object.
         */
        fun <T> ofNullable(o: T?): Option<T> {
            // Null always maps to None, so a Some built here never holds null.
            return if (o == null) None else Some(o)
        }
    }
}
