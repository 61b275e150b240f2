/*
 * Stores each received placeable in slot 0, overwriting any earlier one.
 */
package ui.layout

import c2.e1_2

class PlaceableCollector(val placeables: Array<e1_2?>) : Function1<e1_2, Unit> {
	override fun invoke(placeable: e1_2) {
		placeables[0] = placeable
	}
}
