/*
 * Holds insets for one typeMask. update refreshes windowInsetsState and isVisibleState from an
 * x1_2. The four getters read fields of the stored value and ignore density and direction.
 * Equality and hashCode use only typeMask, so name and the current values play no part.
 */
package ui.layout

import a4.x1_2
import app.net.f1_2
import r3.e_2
import app.units.t3_2
import ui.units.c_2
import ui.units.n_2

class NamedInsets(val typeMask: Int, val name: String) : InsetsProvider {

	private val windowInsetsState = f1_2.v(e_2.e, t3_2.a)

	val insetsState get() = windowInsetsState.value

	private val isVisibleState = f1_2.v(true, t3_2.a)

	override fun getRight(density: c_2, layoutDirection: n_2): Int = insetsState.c

	override fun getTop(density: c_2): Int = insetsState.b

	override fun getLeft(density: c_2, layoutDirection: n_2): Int = insetsState.a

	override fun getBottom(density: c_2): Int = insetsState.d

	fun update(windowInsets: x1_2, typeMaskToUpdate: Int) {
		val mask = typeMask
		// A mask of 0 always updates; otherwise any shared bit does, e.g. typeMask 6 updates with
		// 2 but not with 8.
		if (typeMaskToUpdate == 0 || (typeMaskToUpdate and mask) != 0) {
			windowInsetsState.value = windowInsets.a.f(mask)
			isVisibleState.value = windowInsets.a.p(mask)
		}
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is NamedInsets) return false

		return typeMask == other.typeMask
	}

	override fun hashCode(): Int {
		return typeMask
	}

	override fun toString(): String {
		return "$name(${insetsState.a}, ${insetsState.b}, ${insetsState.c}, ${insetsState.d})"
	}
}
