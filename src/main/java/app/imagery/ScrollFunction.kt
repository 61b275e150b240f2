/*
 * Bundles three unrelated one-argument callbacks into one function object, chosen by kind, with
 * captured as each callback's state. Kind 0 cancels a captured Call. Kind 1 applies a scroll delta
 * to a captured ReportableEvent and returns how much of it counts as consumed. Any other kind
 * builds a Stream for a captured AndroidComposeView. The scroll path either shifts the already
 * measured grid items in place or falls back to forcing a remeasure. Every branch casts p1 and
 * captured without checking, so a caller must pass the types its kind expects or get a
 * ClassCastException.
 */
package app.imagery

import androidx.compose.ui.platform.AndroidComposeView
import app.cardtype.CoroutineScope
import geometry.CloseableUtils
import grid.GridMeasureResult
import grid.ReportableEvent
import http.Call
import kotlin.jvm.internal.Lambda
import kotlin.math.abs
import kotlin.math.roundToInt
import lazylayout.ScopeInvalidator
import textinput.Stream

/**
 * kind is fixed at construction and selects the invoke branch; captured must be a Call,
 * ReportableEvent or AndroidComposeView to match that branch.
 */
class ScrollFunction(
    val kind: Int,
    val captured: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    /*
    Function that handles various events.
    - If [kind] is 0: Cancels the call specified by [captured].
    - If [kind] is 1: Applies a scroll delta to the state in [captured] as specified below.
    - Otherwise: Creates a new [Stream] with the [captured] view, its text input service and the given coroutine scope.
    */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // The throwable is cast but never read, so any invocation cancels the call whatever
            // the cause.
            val cause = p1 as Throwable
            val job = captured as Call
            job.cancel()
            Unit
        }

        1 -> {
            // The delta is negated into offset and the branch returns the negated final offset, so
            // the result keeps the caller's sign; an amount of 10 that is fully absorbed returns
            // 10.
            val amount = (p1 as Number).toFloat()
            val item = captured as ReportableEvent

            // Determine the offset to be applied.
            // If the scroll direction does not match available space, no scrolling.
            var offset = -amount

            // A delta toward an edge the state cannot scroll past is dropped entirely, and the
            // branch then reports nothing consumed.
            if ((offset < 0f && !item.canScrollForward()) || (offset > 0f && !item.canScrollBackward())) {
                offset = 0f
            } else {
                // A check to ensure we are not dragging with existing pending scroll
                val d0 = abs(item.pendingScroll) <= 0.5f
                // Leftovers of half a pixel or less are tolerated here; anything larger means an
                // earlier delta was never resolved.
                if (!d0) {
                    throw IllegalStateException("entered drag with non-zero pending scroll: ${item.pendingScroll}")
                }

                // Store the remaining unconsidered offset
                item.pendingScroll += offset

                // Deltas of 0.5 or less stay in pendingScroll and are reported as fully consumed;
                // amount 0.3 leaves pendingScroll at -0.3, skips measuring and returns 0.3, and
                // the next call adds to it.
                if (abs(item.pendingScroll) > 0.5f) {
                    val animationScope = item.layoutInfoState
                    val metrics = animationScope.value as GridMeasureResult
                    val pending = item.pendingScroll

                    // We consume the pending offset rounded to whole pixels.
                    val intOffset = pending.roundToInt()
                    var applied = false
                    // The in-place shift is tried only when the result needs no remeasure and has
                    // visible items plus first-visible indices and offsets; every other case falls
                    // through to the remeasure path.
                    if (!metrics.remeasureNeeded) {
                        val positioned = metrics.visibleItemsInfo
                        if (!positioned.isEmpty()) {
                            val hasVisibleItems = metrics.firstVisibleItemIndices.size != 0 &&
                                metrics.firstVisibleItemScrollOffsets.size != 0
                            if (hasVisibleItems) {
                                val viewportEnd = metrics.viewportEndOffset
                                val viewport = viewportEnd - metrics.afterContentPadding

                                var index = 0
                                var canApplyOffset = true
                                val positionedSize = positioned.size
                                // The shift is vetoed if any item is non-scrollable, would cross
                                // the viewport start, or sits on an edge with no more extent than
                                // the shift; with viewportStartOffset 0, an item at -40 of size 50
                                // and intOffset -20 gives 10 <= 20, so it is blocked.
                                while (index < positionedSize) {
                                    val visibleItem = positioned[index]
                                    if (visibleItem.nonScrollableItem) {
                                        canApplyOffset = false
                                        break
                                    }
                                    // The item must stay on the same side of the viewport start.
                                    val s = visibleItem.mainAxisOffset() <= 0
                                    val s10 = visibleItem.mainAxisOffset() + intOffset <= 0
                                    if (s != s10) {
                                        canApplyOffset = false
                                        break
                                    }
                                    val from = visibleItem.mainAxisOffset()
                                    val previous = metrics.viewportStartOffset
                                    val to = visibleItem.mainAxisSizeWithSpacings

                                    // Items crossing the viewport edges need a remeasure.
                                    if (from <= previous && (if (intOffset < 0) {
                                            visibleItem.mainAxisOffset() + to - previous <= -intOffset
                                        } else {
                                            previous - visibleItem.mainAxisOffset() <= intOffset
                                        }) ||
                                        visibleItem.mainAxisOffset() + to >= viewport && (if (intOffset < 0) {
                                            visibleItem.mainAxisOffset() + to - viewportEnd <= -intOffset
                                        } else {
                                            viewportEnd - visibleItem.mainAxisOffset() <= intOffset
                                        })
                                    ) {
                                        canApplyOffset = false
                                        break
                                    }

                                    ++index
                                }

                                if (canApplyOffset) {
                                    // Move all visible items by the offset without remeasuring.
                                    metrics.firstVisibleItemScrollOffsets = IntArray(metrics.firstVisibleItemScrollOffsets.size) {
                                        (metrics.firstVisibleItemScrollOffsets[it] - intOffset)
                                    }
                                    val positionedSize = positioned.size
                                    var index = 0
                                    while (index < positionedSize) {
                                        val item = positioned[index]
                                        if (!item.nonScrollableItem) {
                                            val itemOffset = item.offset
                                            item.offset = if (item.isVertical) {
                                                // offset holds two ints, high 32 bits first and low
                                                // 32 bits second; vertical items shift the second
                                                // and horizontal items the first, and packInts
                                                // rebuilds them in that order.
                                                val mainAxisOffset = (itemOffset shr 32).toInt()
                                                val crossMainAxisOffset = (itemOffset and 4294967295L).toInt() + intOffset
                                                CloseableUtils.packInts(mainAxisOffset, crossMainAxisOffset)
                                            } else {
                                                val m = (itemOffset shr 32).toInt() + intOffset
                                                val n = (itemOffset and 4294967295L).toInt()
                                                CloseableUtils.packInts(m, n)
                                            }
                                            val innerSize = item.placeables.size

                                            for (i in 0 until innerSize) {
                                                // Only placeables that have an animation for this
                                                // key are shifted, and their rawOffset uses the same
                                                // two-int layout as the item offset.
                                                val placeable = item.animator.getAnimation(i, item.key) ?: continue
                                                val placeableOffset = placeable.rawOffset
                                                placeable.rawOffset = if (item.isVertical) {
                                                    val m = (placeableOffset shr 32).toInt()
                                                    val n = (placeableOffset and 4294967295L).toInt() + intOffset
                                                    CloseableUtils.packInts(m, n)
                                                } else {
                                                    val m = (placeableOffset shr 32).toInt() + intOffset
                                                    val n = (placeableOffset and 4294967295L).toInt()
                                                    CloseableUtils.packInts(m, n)
                                                }
                                            }
                                        }
                                        ++index
                                    }
                                    metrics.consumedScroll = intOffset
                                    // canScrollBackward is only ever raised here, to true when the
                                    // shift was positive, and never cleared.
                                    if (!metrics.canScrollBackward) {
                                        metrics.canScrollBackward = intOffset > 0
                                    }
                                    item.applyMeasureResult(metrics, true)
                                    ScopeInvalidator.invalidateScope(item.placementScopeInvalidator)
                                    // remaining is the pending value read before the shift minus
                                    // pendingScroll after applyMeasureResult, and prefetch
                                    // receives it along with the updated metrics.
                                    val remaining = pending - item.pendingScroll
                                    item.notifyPrefetch(remaining, metrics)
                                    applied = true
                                }
                            }
                        }
                    }

                    // Without an in-place shift, a remeasure is forced when a remeasurement is
                    // attached, and prefetch gets the same difference against a fresh read of the
                    // layout value rather than metrics.
                    if (!applied) {
                        val y = item.remeasurement
                        if (y != null) {
                            y.forceRemeasure()
                        }
                        item.notifyPrefetch(pending - item.pendingScroll, animationScope.value as GridMeasureResult)
                    }
                }

                // Any pending amount still above half a pixel is taken back out of offset and
                // cleared, so it is reported as unconsumed; offset -10 with -3 left gives offset
                // -7 and a return of 7.
                if (!(abs(item.pendingScroll) <= 0.5f)) {
                    offset -= item.pendingScroll
                    item.pendingScroll = 0f
                }
            }


            -offset
        }

        else -> {
            // The scope is only handed on to the new Stream together with the view and its
            // textInputService.
            val coroutineScope = p1 as CoroutineScope
            val view = captured as AndroidComposeView
            Stream(view, view.textInputService, coroutineScope)
        }
    }
}
