package app.pass

import common.monad.Option

object IsSuccessFilter : Fk.p_2<Option<*>> {
    /**
     * True only for Some, whatever its content.
     */
    override fun test(it: Option<*>) = it is Option.Some<*>
}
