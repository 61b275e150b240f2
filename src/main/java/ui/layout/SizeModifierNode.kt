/*
 * Measures the wrapped content under bounds built from the four float size properties, then places
 * it at the origin at its own size. computeConstraints derives those bounds on every call.
 * Measurement either hands them to b_2.d together with the incoming constraints, or rebuilds each
 * side so that a NaN property falls back to the incoming value. The intrinsic overrides use the
 * same bounds.
 */
package ui.layout

import androidx.compose.ui.e_2
import c2.e1_2
import c2.k0_2
import c2.n0_2
import c2.o0_2
import c2.p_2
import c2.q_2
import layout.nodes.w_2
import ui.units.a_2
import ui.units.b_2
import ui.units.c_2
import ui.units.f_2
import kotlin.math.max
import kotlin.math.min

class SizeModifierNode : e_2.c_2(), w_2 {

	var minWidth: Float = 0f
	var minHeight: Float = 0f
	var maxWidth: Float = 0f
	var maxHeight: Float = 0f
	var enforceIncoming: Boolean = false

	override fun d(
		measureScope: o0_2,
		measurable: k0_2,
		l: Long
	): n0_2 {
		val constraints = computeConstraints(measureScope)
		// With enforceIncoming off, each of the four bounds is chosen separately, and any property
		// that is not NaN keeps its own bound.
		val wrappedConstraints = if (enforceIncoming) {
			b_2.d(l, constraints)
		} else {
			val wrapMinConstraintsWidth = a_2.j(constraints)
			val wrapMinConstraintsWidth1 = if (f_2.a(minWidth, Float.NaN)) {
				// For a NaN minWidth this takes the smaller of the incoming a_2.j(l) and its own
				// a_2.h(constraints), e.g. 100 and 80 give 80.
				min(a_2.j(l), a_2.h(constraints))
			} else {
				wrapMinConstraintsWidth
			}
			val wrapMaxConstraintsWidth = a_2.h(constraints)
			val wrapMaxConstraintsWidth1 = if (f_2.a(maxWidth, Float.NaN)) {
				// For a NaN maxWidth this takes the larger of a_2.h(l) and a_2.j(constraints),
				// e.g. 200 and 50 give 200. The height bounds below follow the same pattern.
				max(a_2.h(l), a_2.j(constraints))
			} else {
				wrapMaxConstraintsWidth
			}
			val wrapMinConstraintsHeight = a_2.i(constraints)
			val wrapMinConstraintsHeight1 = if (f_2.a(minHeight, Float.NaN)) {
				min(a_2.i(l), a_2.g(constraints))
			} else {
				wrapMinConstraintsHeight
			}
			val wrapMaxConstraintsHeight = a_2.g(constraints)
			val wrapMaxConstraintsHeight1 = if (f_2.a(maxHeight, Float.NaN)) {
				max(a_2.g(l), a_2.i(constraints))
			} else {
				wrapMaxConstraintsHeight
			}
			b_2.a(
				wrapMinConstraintsWidth1,
				wrapMaxConstraintsWidth1,
				wrapMinConstraintsHeight1,
				wrapMaxConstraintsHeight1
			)
		}
		val placeable = measurable.w(wrappedConstraints)
		return measureScope.G0(
			placeable.a,
			placeable.b,
			emptyMap()
		) {
			e1_2.a_2.h(this, placeable, 0, 0)
		}
	}

	override fun j(
		scope: q_2,
		measurable: p_2,
		size: Int
	): Int {
		val constraints = computeConstraints(scope)
		// j and u return a_2.g(constraints) outright when a_2.e holds, and otherwise pass the
		// child's value through b_2.e. k and o do the same with a_2.f, a_2.h and b_2.f.
		return if (a_2.e(constraints)) {
			a_2.g(constraints)
		} else {
			b_2.e(
				measurable.f(size),
				constraints
			)
		}
	}

	override fun k(
		scope: q_2,
		measurable: p_2,
		size: Int
	): Int {
		val constraints = computeConstraints(scope)
		return if (a_2.f(constraints)) {
			a_2.h(constraints)
		} else {
			b_2.f(
				measurable.t(size),
				constraints
			)
		}
	}

	override fun o(
		scope: q_2,
		measurable: p_2,
		size: Int
	): Int {
		val constraints = computeConstraints(scope)
		return if (a_2.f(constraints)) {
			a_2.h(constraints)
		} else {
			b_2.f(
				measurable.u(size),
				constraints
			)
		}
	}

	override fun u(
		scope: q_2,
		measurable: p_2,
		size: Int
	): Int {
		val constraints = computeConstraints(scope)
		return if (a_2.e(constraints)) {
			a_2.g(constraints)
		} else {
			b_2.e(
				measurable.U(size),
				constraints
			)
		}
	}

	// Converts the size bounds to pixel constraints; a NaN bound leaves that side open.
	private fun computeConstraints(c: c_2): Long {
		val debugMaxWidth = if (!f_2.a(maxWidth, Float.NaN)) {
			// A NaN max leaves Int.MAX_VALUE, and a negative result is raised to 0.
			c.H0(maxWidth).coerceAtLeast(0)
		} else {
			Int.MAX_VALUE
		}
		val debugMaxHeight = if (!f_2.a(maxHeight, Float.NaN)) {
			c.H0(maxHeight).coerceAtLeast(0)
		} else {
			Int.MAX_VALUE
		}
		val boundedMinWidth = if (!f_2.a(minWidth, Float.NaN)) {
			// The min is capped at the max and then floored at 0, e.g. 120 with a max of 100 gives
			// 100. A min that reaches Int.MAX_VALUE becomes 0.
			c.H0(minWidth).coerceAtMost(debugMaxWidth).coerceAtLeast(0)
				.let { if (it == Int.MAX_VALUE) 0 else it }
		} else {
			0
		}
		val boundedMinHeight = if (!f_2.a(minHeight, Float.NaN)) {
			c.H0(minHeight).coerceAtMost(debugMaxHeight).coerceAtLeast(0)
				.let { if (it == Int.MAX_VALUE) 0 else it }
		} else {
			0
		}
		return b_2.a(
			boundedMinWidth,
			debugMaxWidth,
			boundedMinHeight,
			debugMaxHeight
		)
	}

}
