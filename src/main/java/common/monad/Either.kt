package common.monad

/**
 * Represents values with two possibilities: a value of type [L] or
 * a value of type [R].
 *
 * An instance of [L] is considered left. An instance of [R] type is considered right.
 *
 * For convenience, when using Either for error handling, consider [L] to be a value of the error case.
 */
sealed class Either<out L, out R> {
    /**
     * Typed as Either<L, Nothing>, so through covariance a Left fits any Either<L, R>.
     */
    class Left<out L>(val value: L) : Either<L, Nothing>() {
        override fun toString(): String {
            return "Left $value"
        }
    }

    /**
     * Right mirrors Left, with Nothing in the left slot.
     */
    class Right<out R>(val value: R) : Either<Nothing, R>() {
        override fun toString(): String {
            return "Right $value"
        }
    }
}
