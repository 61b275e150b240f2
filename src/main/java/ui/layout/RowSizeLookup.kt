/*
 * Answers each lookup from sizes by index, ignoring measurable and size.
 */
package ui.layout

import c2.p_2

class RowSizeLookup(val sizes: IntArray) : Function3<p_2, Int, Int, Int> {
	override fun invoke(measurable: p_2, index: Int, size: Int): Int = sizes[index]
}
