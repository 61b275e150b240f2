/*
 * Reduces any Option to a Boolean that reports whether isDefined holds for it.
 */
package giftcard4

import b50.n_2
import app.util.monad.Option

object ValueExtractor : n_2<Option<*>, Boolean> {
    override fun apply(input: Option<*>): Boolean {
        return input.isDefined()
    }
}
