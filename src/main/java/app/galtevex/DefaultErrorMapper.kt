/*
 * Maps every input to Option.None.instance cast to R, and the companion keeps one shared untyped
 * instance for reuse.
 */
package app.galtevex

import app.util.monad.Option
import b50.n_2

internal class DefaultErrorMapper<T, R> : n_2<T, R>
{
    override fun apply(x: T): R
    {
        @Suppress("UNCHECKED_CAST")
        return Option.None.instance as R
    }

    companion object
    {
        val instance = DefaultErrorMapper<Any?, Any?>()
    }
}
