/*
 * Combines two Boolean values into one Pair and keeps their order: v1 is first and v2 is second.
 */
package giftcard.detail.mapping

import app.functions.ThrowingBiFunction

object BooleanPairZipper : ThrowingBiFunction<Boolean, Boolean, Pair<Boolean, Boolean>> {
    override fun apply(v1: Boolean, v2: Boolean): Pair<Boolean, Boolean> = Pair(v1, v2)
}
