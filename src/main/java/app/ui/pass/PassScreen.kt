/*
 * Lays out the pass pager as a LazyLayout. PassContent remembers an item provider backed by two
 * derived states, built by PagerContentFactory for the content and PagerItemFactory for the item
 * state. It pairs that provider with a measure policy, semantics and beyond-bounds state, each
 * keyed on the pager state. The modifier chain then adds remeasurement, layout waiting, semantics,
 * clipping, beyond-bounds handling, overscroll and scrolling, all driven by the same
 * PagerListState.
 */
package app.ui.pass

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clipScrollableContainer
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.layout.LazyLayout
import androidx.compose.foundation.lazy.layout.lazyLayoutBeyondBoundsModifier
import androidx.compose.foundation.lazy.layout.lazyLayoutSemantics
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun PassContent(
	modifier: Modifier,
	state: PagerListState,
	contentPadding: PaddingValues,
	reverseLayout: Boolean,
	isVertical: Boolean,
	flingBehavior: FlingBehavior,
	userScrollEnabled: Boolean,
	beyondBoundsItemCount: Int = 0,
	horizontalAlignment: Alignment.Horizontal? = null,
	verticalArrangement: Arrangement.Vertical? = null,
	verticalAlignment: Alignment.Vertical? = null,
	horizontalArrangement: Arrangement.Horizontal? = null,
	content: PagerListScope.() -> Unit,
) {
	// rememberUpdatedState lets the remembered provider see the newest content lambda without
	// being rebuilt when the content changes.
	val latestContent = rememberUpdatedState(content)
	val itemProvider = remember(state) {
		val itemScope = androidx.compose.foundation.lazy.a_2().apply {
			a = mutableIntStateOf(Int.MAX_VALUE)
			b = mutableIntStateOf(Int.MAX_VALUE)
		}
		// referentialEqualityPolicy makes dependents update whenever a new instance is produced,
		// even if it equals the old one.
		val intervalContentState = derivedStateOf(referentialEqualityPolicy(), PagerContentFactory(latestContent))
		val itemProviderState = derivedStateOf(
			referentialEqualityPolicy(),
			PagerItemFactory(intervalContentState, state, itemScope),
		)
		// The provider is a reference to the derived state's value, so each call reads the current
		// item state rather than a snapshot taken here.
		itemProviderState::value
	}

	val semanticState = remember(state, isVertical) {
		PagerSemanticState(state, isVertical)
	}

	val coroutineScope = rememberCoroutineScope()
	// This is assigned on every recomposition, so the state always holds this composition's scope.
	state.coroutineScope = coroutineScope

	// A change to any of these keys builds a new PagerMeasurePolicy, which LazyLayout then uses
	// for its next measure pass.
	val measurePolicy = remember(
		state,
		contentPadding,
		reverseLayout,
		isVertical,
		horizontalAlignment,
		verticalAlignment,
		horizontalArrangement,
		verticalArrangement,
		beyondBoundsItemCount,
	) {
		PagerMeasurePolicy(
			state,
			isVertical,
			contentPadding,
			reverseLayout,
			itemProvider,
			verticalArrangement,
			horizontalArrangement,
			beyondBoundsItemCount,
			horizontalAlignment,
			verticalAlignment,
		)
	}

	val overscrollEffect = ScrollableDefaults.overscrollEffect()
	val pagerOrientation = if (isVertical) Orientation.Vertical else Orientation.Horizontal
	val semanticsModifier = modifier
		.then(state.remeasurementModifier)
		.then(state.awaitLayoutModifier)
		.lazyLayoutSemantics(itemProvider, semanticState, pagerOrientation, userScrollEnabled, reverseLayout)
		.clipScrollableContainer(pagerOrientation)

	// This is rebuilt only when the state or beyondBoundsItemCount changes, the same count that is
	// passed to the measure policy.
	val beyondBoundsState = remember(state, beyondBoundsItemCount) {
		PagerBeyondBoundsState(state, beyondBoundsItemCount)
	}

	LazyLayout(
		itemProvider = itemProvider,
		modifier = semanticsModifier
			.lazyLayoutBeyondBoundsModifier(
				beyondBoundsState,
				state.beyondBoundsInfo,
				reverseLayout,
				LocalLayoutDirection.current,
				pagerOrientation,
				userScrollEnabled,
			)
			.then(overscrollEffect.effectModifier)
			.scrollable(
				state = state,
				orientation = pagerOrientation,
				overscrollEffect = overscrollEffect,
				enabled = userScrollEnabled,
				// Horizontal scrolling in a right-to-left layout keeps the layout's own direction
				reverseDirection = if (LocalLayoutDirection.current == LayoutDirection.Rtl && pagerOrientation != Orientation.Vertical) {
					// For example, a right-to-left horizontal pager with reverseLayout false gives
					// false here, while a left-to-right or vertical pager with reverseLayout false
					// gives true.
					reverseLayout
				} else {
					!reverseLayout
				},
				flingBehavior = flingBehavior,
				interactionSource = state.interactionSource,
			),
		prefetchState = state.prefetchState,
		measurePolicy = measurePolicy,
	)
}
