/*
 * Swipe-to-refresh container that catches IllegalArgumentException from the base touch handling
 * and reports the event as handled instead of letting it propagate.
 */
package de.belnoza.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class BelnozaSwipeRefreshLayout : SwipeRefreshLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Lint warning suppressed because performClick is not overridden here.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean =
        try {
            // When the base call throws, true is returned so the event still counts as consumed by
            // this view.
            super.onTouchEvent(ev)
        } catch (ex: IllegalArgumentException) {
            // fixes an IllegalArgumentException that sometimes got thrown
            true
        }
}
