/*
 * Holds exactly one of two values, Left or Right; toString prefixes the value with its side, e.g.
 * "Left 3".
 */
package app.util.monad

sealed class Either<out L, out R> {
    class Left<L>(val value: L) : Either<L, Nothing>() {
        override fun toString(): String {
            return "Left $value"
        }
    }

    class Right<R>(val value: R) : Either<Nothing, R>() {
        override fun toString(): String {
            return "Right $value"
        }
    }
}
