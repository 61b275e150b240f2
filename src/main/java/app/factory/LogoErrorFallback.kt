/*
 * Replaces any error with an empty option, discarding the throwable.
 */
package app.factory

import common.monad.Option

object LogoErrorFallback : io.reactivex.rxjava3.functions.Function<Throwable, Option<*>> {
    override fun apply(input: Throwable): Option<*> = Option.None
}
