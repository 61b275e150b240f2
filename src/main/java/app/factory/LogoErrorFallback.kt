package app.factory

import common.monad.Option

object LogoErrorFallback : Fk.n_2<Throwable, Option<*>> {
    /**
     * Any error, whatever its type, becomes the shared empty option.
     */
    override fun apply(input: Throwable): Option<*> = Option.None.NONE
}
