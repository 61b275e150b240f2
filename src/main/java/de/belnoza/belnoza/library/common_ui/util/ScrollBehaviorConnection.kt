/*
 * Watches vertical nested scrolling in Compose without consuming any of it, keeps a running offset
 * that never goes below zero, and pushes each new value to an optional ScrollListener. The
 * fragment's view lifecycle is observed so that a newly created view's listener is given the
 * offset already reached. Post-scroll and both fling callbacks consume nothing, so the scrolling
 * child always receives the full delta and velocity. The frame clock uses the Choreographer of the
 * thread that builds this object.
 */
package de.belnoza.belnoza.library.common_ui.util

import android.view.Choreographer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.AndroidUiFrameClock
import androidx.compose.ui.unit.Velocity
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.compose.foundation.lazy.LazyListState
import ui.scroll.ScrollListener
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt

class ScrollBehaviorConnection(val fragment: Fragment) : NestedScrollConnection {
    var scrollListener : ScrollListener? = null

    private val frameClock = AndroidUiFrameClock(Choreographer.getInstance())
    /**
     * Rounded copy of scrollRemainder, written only by onPreScroll.
     */
    var scrollOffset = 0
        private set
    private var attachedOwner : LifecycleOwner? = null

    /** The list whose scrolling this follows; set by the list's composable. */
    var listState: LazyListState? = null

    /** Scroll animations run on this frame clock. */
    val coroutineContext: CoroutineContext get() = frameClock
    /**
     * Kept as a float so sub-pixel deltas add up: three deltas of -0.4 give 1.2 and an offset of
     * 1, while rounding each delta would give 0.
     */
    private var scrollRemainder = 0f

    init {
        val scrollObserver = object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {

            }

            override fun onStop(owner: LifecycleOwner) {

            }

            override fun onResume(owner: LifecycleOwner) {

            }

            override fun onPause(owner: LifecycleOwner) {

            }

            override fun onCreate(owner: LifecycleOwner) {
                scrollListener?.onScroll(scrollOffset)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                attachedOwner = null
            }
        }

        // The single observer is added to each view lifecycle the fragment emits, so its onCreate
        // re-sends the current offset after the view is recreated.
        fragment.viewLifecycleOwnerLiveData.observe(this@ScrollBehaviorConnection.fragment, Observer { it.lifecycle.addObserver(scrollObserver) })
    }

    // Accumulates the scrolled distance (never below zero) and reports it without consuming anything.
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // Example: with a remainder of 10, a y of -5 gives 15, and a y of +20 gives -5, which is
        // clamped to 0.
        scrollRemainder = (scrollRemainder - available.y).coerceAtLeast(0f)
        scrollOffset = scrollRemainder.roundToInt()
        scrollListener?.onScroll(scrollRemainder.roundToInt())
        return Offset.Zero
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource) = Offset.Zero

    override suspend fun onPreFling(available: Velocity) = Velocity.Zero

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        return Velocity.Zero
    }
}
