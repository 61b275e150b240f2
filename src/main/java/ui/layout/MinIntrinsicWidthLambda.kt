/*
 * Forwards each call to measurable.f with the given size, unchanged.
 */
package ui.layout

import c2.p_2

object MinIntrinsicWidthLambda : Function2<p_2, Int, Int> {
	override fun invoke(measurable: p_2, size: Int): Int = measurable.f(size)
}
