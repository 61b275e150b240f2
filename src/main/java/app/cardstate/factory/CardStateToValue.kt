/*
 * Same check as CardStateMapper: true whenever the Option holds any value.
 */
package app.cardstate.factory

import common.monad.Option
import app.functions.ThrowingFunction

object CardStateToValue : ThrowingFunction<Option<Boolean>, Boolean> {
	override fun apply(it: Option<Boolean>) = it.isPresent
}
