/*
 * Forwards each call to measurable.U with the given size, unchanged.
 */
package ui.layout

import c2.p_2

object MaxIntrinsicWidthLambda : Function2<p_2, Int, Int> {
	override fun invoke(measurable: p_2, size: Int): Int = measurable.U(size)
}
