/*
 * Wraps a Boolean in a Some, so every input yields a defined option.
 */
package app.api

import app.util.monad.Option
import b50.n_2

object HasCustomPicMapper : n_2<Boolean, Option.Some<Boolean>> {
    override fun apply(t: Boolean): Option.Some<Boolean> {
        return Option.Some(t)
    }
}
