/*
 * Wraps a boolean in Option.Some, so the result is always present.
 */
package app.cardstate.factory

import common.monad.Option
import app.functions.ThrowingFunction

object CustomPicMapper : ThrowingFunction<Boolean, Option<Boolean>> {
	override fun apply(it: Boolean): Option<Boolean> = Option.Some(it)
}
