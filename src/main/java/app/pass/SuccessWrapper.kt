package app.pass

import common.monad.Either

object SuccessWrapper : Fk.n_2<Any, Either<Any, Any>> {
    /**
     * Wraps any value as Right, the store-card import branch.
     */
    override fun apply(it: Any) = Either.Right<Any, Any>(it)
}
