package de.belnoza.belnoza.library.common_ui.common.view.dragdismiss

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.ui.scroll.ParallaxController
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.ui.resources.StyleableIds

/**
 * A [FrameLayout] which can be dragged to dismiss. To use simply add this
 * as the parent of your scrolling view; vertical nested scrolls of its
 * descendants drag the layout.
 */
class ElasticDragDismissFrameLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    val delegate: ParallaxController

    init {
        context.obtainStyledAttributes(
            attrs,
            StyleableIds.sizeAttrIds,
            0,
            0
        ).let {
            delegate = ParallaxController(this, it)
            it.recycle()
        }
    }

    // START NESTED SCROLL
    /**
     * This is to respond to scrolls on nested scrolling descendant views
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
        // Records when the gesture started; onStopNestedScroll measures the elapsed time from this
        // value.
        delegate.lastEventTime = System.currentTimeMillis()
        // only interested in the y axis on nested scrolling views
        return axes and View.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        // nop
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int,
                                dxUnconsumed: Int, dyUnconsumed: Int) {
        // if we feel like being scrolled pass it on to our dismiss controller
        delegate.scrollBy(dyUnconsumed)
    }


    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        // While collapsing with dy > 0, or expanding with dy < 0, the layout takes the whole
        // vertical delta before the child sees it.
        if ((delegate.isCollapsing && dy > 0) || (delegate.isExpanding && dy < 0)) {
            delegate.scrollBy(dy)
            // Index 1 is the y component; reporting all of dy leaves the child nothing to scroll.
            consumed[Y_POSITION_INDEX] = dy
        }
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean = false

    override fun onStopNestedScroll(child: View) {
        // our descendents have stopped scrolling: dismiss if dragged far enough, else animate elastic return
        val elapsed = System.currentTimeMillis() - delegate.lastEventTime
        // Dismisses only when the drag reached maxDistance in either direction and more than 150
        // ms passed since the nested scroll started.
        if (Math.abs(delegate.totalOffset) >= delegate.maxDistance && elapsed > 150L) {
            val callbacks = delegate.listeners
            if (!callbacks.isEmpty()) {
                for (callback in callbacks) {
                    callback.onRelease()
                }
            }
        } else {
            // Otherwise the view animates back over 200 ms. The drag state is reset so the next
            // gesture starts from zero, and zero offsets tell listeners the drag ended.
            val animator = delegate.viewGroup.animate()
                .translationY(0f)
                .scaleY(1f)
                .setDuration(200L)
                .setInterpolator(FastOutSlowInInterpolator())
                .setListener(null)
            if (delegate.scaleXEnabled) {
                animator.scaleX(1f)
            }
            animator.start()
            delegate.totalOffset = 0f
            delegate.isExpanding = false
            delegate.isCollapsing = false
            delegate.notifyListeners(0f, 0f, 0f, 0f)
        }
    }

    override fun getNestedScrollAxes(): Int = View.SCROLL_AXIS_NONE

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        // don't care if children want to fling, game over
        return false
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For example, h = 1000 with fixedOffset 0.5 gives maxDistance 500 px. A fixedOffset of
        // zero or less keeps the controller's existing maxDistance.
        if (delegate.fixedOffset > 0) {
            // Total height which can be dragged
            delegate.maxDistance = h * delegate.fixedOffset
        }
    }

    companion object {
        private const val Y_POSITION_INDEX = 1
    }
}
