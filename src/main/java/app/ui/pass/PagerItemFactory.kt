/*
 * Builds a fresh PagerItemState on each call, from the current interval content and the pager's
 * nearest-range state. When run inside derivedStateOf, these state reads make it rerun whenever
 * either value changes.
 */
package app.ui.pass

import androidx.compose.runtime.State

internal class PagerItemFactory(
	private val state: State<PagerIntervalContent>,
	private val pagerSource: PagerListState,
	private val layoutState: androidx.compose.foundation.lazy.a_2,
) : () -> PagerItemState {
	override fun invoke(): PagerItemState {
		val associationsByPass = state.value
		val associations = pagerSource.scrollPosition.nearestRangeState.value
		val item = androidx.compose.foundation.lazy.layout.f_2(associations, associationsByPass)
		return PagerItemState(pagerSource, associationsByPass, layoutState, item)
	}
}
