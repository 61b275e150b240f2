/*
 * Predicate that passes only Option values that are Some.
 */
package app.pass

import common.monad.Option

object IsSuccessFilter : io.reactivex.rxjava3.functions.Predicate<Option<*>> {
    override fun test(it: Option<*>) = it is Option.Some<*>
}
