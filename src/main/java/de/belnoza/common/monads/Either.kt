/*
 * Holds one value as either Left or Right; each case fixes the other type parameter to Nothing.
 */
package de.belnoza.common.monads

sealed class Either<L, R> {

    class Left<L>(val l:L): Either<L,Nothing>(){
        override fun toString(): String {
            return "Left $l"
        }
    }

    class Right<R>(val r:R): Either<Nothing,R>(){
        override fun toString(): String {
            return "Right $r"
        }
    }

}
