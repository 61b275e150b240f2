/*
 * Combines two booleans with logical OR, true when either is true.
 */
package app.cardstate.factory

import app.functions.ThrowingBiFunction

object OrCombiner : ThrowingBiFunction<Boolean, Boolean, Boolean> {
	override fun apply(b1: Boolean, b2: Boolean) = b1 || b2
}
