/*
 * A FrameLayout that takes part in vertical nested scrolling and turns a child's scroll deltas
 * into a drag of itself, with the drag state and numbers kept in DragDismissDelegate.
 * onStartNestedScroll stamps the start time, onNestedScroll and onNestedPreScroll pass deltas to
 * the delegate, and onStopNestedScroll either notifies the dismiss listeners or animates back and
 * resets the drag state. onSizeChanged turns a fractional threshold into a pixel distance.
 */
package de.belnoza.common.view.dragdismiss

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import elasticdrag.DragDismissDelegate
import interpolators.ElasticInterpolator
import styleable.StyleableAttrs

/**
 * Simple FrameLayout which can by dragged down
 */
class ElasticDragDismissFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    private lateinit var delegate: DragDismissDelegate

    init {
        val attributes = context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.ElasticDragDismissFrameLayout,
            0, 0
        )

        // The delegate reads the typed attributes in its constructor, so it must be built before
        // recycle.
        delegate = DragDismissDelegate(this, attributes)

        attributes.recycle()
    }

    override fun onNestedScrollAccepted(child: View, target: View, nestedScrollAxes: Int) {
        // no - op
    }

    /**
     * Reports no nested scroll axis.
     */
    override fun getNestedScrollAxes(): Int = SCROLL_AXIS_NONE

    override fun onStopNestedScroll(child: View) {
        // Milliseconds since onStartNestedScroll. With a dismiss distance of 300 px, a drag of
        // -320 lasting 400 ms dismisses, because the absolute value is compared.
        val animationDuration = System.currentTimeMillis() - delegate.scrollStartTime

        // If drag more then distance and the scroll lasted more then 150 ms dismiss
        if (Math.abs(
                delegate.totalDrag
            ) >= delegate.dragDismissDistance && animationDuration > 150
        ) {
            if (delegate.listeners.isNotEmpty()) {
                for (listener in delegate.listeners) {
                    listener.onDragDismissed()
                }
            }
        } else {
            // Return back to default position
            val animation = delegate.mViewGroup.animate()
                .translationY(0f)
                .scaleY(1f)
                .setDuration(200)
                .setInterpolator(ElasticInterpolator())
                .setListener(null)

            // scaleX is reset only when the delegate scales the view.
            if (delegate.shouldScale) {
                animation.scaleX(1f)
            }

            animation.start()

            // Zeroing the drag and both flags keeps the next gesture from starting offset and
            // stops onNestedPreScroll from consuming deltas.
            delegate.totalDrag = 0f
            delegate.draggingUp = false
            delegate.draggingDown = false

            // Reports a zero drag to the delegate's callbacks once the view returns.
            delegate.dispatchDragCallback(0f, 0f, 0f, 0f)
        }
    }

    /**
     * Drag top and bottom
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        // Only while a drag flag is set and dy has the matching sign does the frame take the
        // delta; writing it into consumed[1] keeps it from the child.
        if (delegate.draggingDown && dy > 0 || delegate.draggingUp && dy < 0) {
            delegate.applyDrag(dy)
            consumed[1] = dy
        }
    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
        delegate.scrollStartTime = System.currentTimeMillis()
        // Only gestures with the vertical bit are accepted; a horizontal-only scroll returns false
        // and gets no further nested callbacks.
        return nestedScrollAxes and View.SCROLL_AXIS_VERTICAL != 0
    }

    /**
     * Compute the max drag distance from the view height when a drag fraction is set
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A fraction of 0.25 with a height of 800 gives 200 px; with no fraction, the delegate's
        // own distance stays.
        if (delegate.dragDismissFraction > 0) {
            delegate.dragDismissDistance = h * delegate.dragDismissFraction
        }
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        // Flings are never consumed, so the child flings as usual.
        return false
    }

    override fun onNestedPreFling(
        target: View, velocityX: Float,
        velocityY: Float
    ): Boolean {
        return false
    }

    override fun onNestedScroll(
        target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int,
        dyUnconsumed: Int
    ) {
        // Only the delta the child could not scroll drives the drag.
        delegate.applyDrag(dyUnconsumed)
    }
}
