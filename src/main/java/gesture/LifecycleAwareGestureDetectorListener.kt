/*
 * Wraps a SimpleOnGestureListener so that each gesture callback reaches the delegate only while
 * the `enabled` flag is true. The flag is driven by a lifecycle observer that is registered once,
 * during construction. While the flag is false, the Boolean callbacks return false, reporting the
 * event as not handled, and the Unit callbacks do nothing.
 */
package gesture

import android.view.GestureDetector.SimpleOnGestureListener
import android.view.MotionEvent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class LifecycleAwareGestureDetectorListener(
    private val delegate: SimpleOnGestureListener,
    lifecycle: Lifecycle
) : SimpleOnGestureListener() {

    /**
     * Starts false, so gestures that arrive before the first onResume are dropped. It is a public
     * var, so callers can also toggle it outside the lifecycle.
     */
    var enabled = false

    override fun onDown(e: MotionEvent): Boolean {
        return if (enabled) delegate.onDown(e) else false
    }

    override fun onShowPress(e: MotionEvent) {
        if (enabled)
            delegate.onShowPress(e)
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return if (enabled) delegate.onSingleTapUp(e) else false
    }

    /**
     * e1 is nullable, matching the platform signature, and is passed through unchanged.
     */
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return if (enabled) delegate.onScroll(e1, e2, distanceX, distanceY) else false
    }

    override fun onLongPress(e: MotionEvent) {
        if (enabled)
            delegate.onLongPress(e)
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return if (enabled) delegate.onFling(e1, e2, velocityX, velocityY) else false
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        return if (enabled) delegate.onSingleTapConfirmed(e) else false
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        return if (enabled) delegate.onDoubleTap(e) else false
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        return if (enabled) delegate.onDoubleTapEvent(e) else false
    }

    override fun onContextClick(e: MotionEvent): Boolean {
        return if (enabled) delegate.onContextClick(e) else false
    }

    init {
        // gestures are only forwarded while the lifecycle is resumed
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Pause always comes before stop and destroy, so the flag is true only between
            // onResume and the next onPause. The observer is never removed and lives as long as
            // the lifecycle holds it.
            override fun onResume(owner: LifecycleOwner) {
                enabled = true
            }

            override fun onPause(owner: LifecycleOwner) {
                enabled = false
            }
        })
    }
}
