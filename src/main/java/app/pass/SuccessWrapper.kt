/*
 * Wraps any value as Either.Right, with Any as both side types.
 */
package app.pass

import common.monad.Either

object SuccessWrapper : io.reactivex.rxjava3.functions.Function<Any, Either<Any, Any>> {
    override fun apply(it: Any) = Either.Right<Any>(it)
}
