/*
 * Subclass of e_2 that changes only touch handling, letting one exception type end an event
 * quietly.
 */
package de.belnoza.belnoza.library.common_ui.common.view

import K2.e_2
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

class BelnozaSwipeRefreshLayout(context: Context, attrs: AttributeSet?) : e_2(context, attrs) {
    // Events the parent rejects with an IllegalArgumentException are reported as handled
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            // Reporting the event as consumed keeps the rest of the gesture routed to this view.
            true
        }
    }
}
