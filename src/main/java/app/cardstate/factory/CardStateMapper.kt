/*
 * Reports whether the Option holds a value, ignoring the value itself.
 */
package app.cardstate.factory

import common.monad.Option
import app.functions.ThrowingFunction

object CardStateMapper : ThrowingFunction<Option<Boolean>, Boolean> {
	override fun apply(it: Option<Boolean>) = it.isPresent
}
