/*
 * Measures the wrapped content, then adds padding before and after it along one axis. The padding
 * places the offset that placeable.V reports for alignment startSpacing after the leading edge and
 * endSpacing before the trailing edge, clamped so everything fits the incoming bound. An alignment
 * of type c2.j_2 selects the height axis, and any other value selects the width axis. Intrinsic
 * sizes are delegated to r4_2.
 */
package ui.layout

import androidx.compose.ui.e_2
import c2.e1_2
import c2.k0_2
import c2.n0_2
import c2.o0_2
import c2.p_2
import c2.q_2
import com.google.android.gms.internal.contextmanager.r4_2
import layout.nodes.w_2
import ui.units.a_2
import ui.units.f_2

internal class AlignmentModifierNode : e_2.c_2(), w_2 {

	var alignment: c2.a_2? = null
	var startSpacing: Float = 0f
	var endSpacing: Float = 0f

	override fun d(
		measureScope: o0_2,
		measurable: k0_2,
		l: Long
	): n0_2 {
		// The properties are copied into locals so that the placement block below reads the values
		// from this measure pass.
		val currentAlignment = alignment
		val currentStartSpacing = startSpacing
		val currentEndSpacing = endSpacing
		val isVerticallyAligned = currentAlignment is c2.j_2
		// copy of the incoming constraints with one minimum bound reset to 0
		val crossConstraints =
			if (isVerticallyAligned) a_2.a(l, 0, 0, 0, 0, 11) else a_2.a(l, 0, 0, 0, 0, 14)
		val placeable = measurable.w(crossConstraints)
		val alignmentOffset = placeable.V(currentAlignment)
		// When V returns Int.MIN_VALUE, the offset is taken as 0, so the spacing is measured from
		// the content edge.
		val symmetricOffset = if (alignmentOffset == Int.MIN_VALUE) {
			0
		} else {
			alignmentOffset
		}
		val placeableSize = if (isVerticallyAligned) placeable.b else placeable.a
		val alignmentMaxSize = if (isVerticallyAligned) {
			a_2.g(l)
		} else {
			a_2.h(l)
		}
		val leadingOffset = when {
			f_2.a(currentStartSpacing, Float.NaN) -> 0
			else -> measureScope.H0(currentStartSpacing)
		}
		val remainingSpaceAfterLeadingOffset = alignmentMaxSize - placeableSize
		// E.g. leadingOffset 30, symmetricOffset 10 and 50 of free space give padding 20. coerceIn
		// throws if the free space is negative.
		val finalLeadingOffset = (leadingOffset - symmetricOffset).coerceIn(
			0,
			remainingSpaceAfterLeadingOffset
		)
		val trailingOffset = when {
			f_2.a(currentEndSpacing, Float.NaN) -> 0
			else -> measureScope.H0(currentEndSpacing)
		}
		// E.g. trailingOffset 40, placeableSize 20, symmetricOffset 10 and 30 space left give
		// padding 30, which keeps both paddings within the free space.
		val finalTrailingOffset = (
			trailingOffset - placeableSize + symmetricOffset
		).coerceIn(
			0,
			remainingSpaceAfterLeadingOffset - finalLeadingOffset
		)
		val requestedPlaceableWidth = if (isVerticallyAligned) {
			placeable.a
		} else {
			maxOf(
				placeable.a + finalLeadingOffset + finalTrailingOffset,
				a_2.j(l)
			)
		}
		val requestedPlaceableHeight = if (isVerticallyAligned) {
			maxOf(
				placeable.b + finalLeadingOffset + finalTrailingOffset,
				a_2.i(l)
			)
		} else {
			placeable.b
		}
		return measureScope.G0(
			requestedPlaceableWidth,
			requestedPlaceableHeight,
			emptyMap()
		) {
			val crossOffset = when {
				isVerticallyAligned -> 0
				// When startSpacing is set, the content sits after the leading padding. Otherwise
				// it is pushed to the trailing side, with finalTrailingOffset left after it.
				!f_2.a(currentStartSpacing, Float.NaN) -> finalLeadingOffset
				else -> requestedPlaceableWidth - finalTrailingOffset -
					placeable.a
			}
			val mainOffset = when {
				!isVerticallyAligned -> 0
				!f_2.a(currentStartSpacing, Float.NaN) -> finalLeadingOffset
				else -> requestedPlaceableHeight - finalTrailingOffset -
					placeable.b
			}
			e1_2.a_2.h(this, placeable, crossOffset, mainOffset)
		}
	}

	override fun j(
		scope: q_2,
		measurable: p_2,
		size: Int
	): Int = r4_2.a(this, scope, measurable, size)

	override fun k(
		scope: q_2,
		measurable: p_2,
		size: Int
	): Int = r4_2.d(this, scope, measurable, size)

	override fun o(
		scope: q_2,
		measurable: p_2,
		size: Int
	): Int = r4_2.b(this, scope, measurable, size)

	override fun u(
		scope: q_2,
		measurable: p_2,
		size: Int
	): Int = r4_2.c(this, scope, measurable, size)
}
