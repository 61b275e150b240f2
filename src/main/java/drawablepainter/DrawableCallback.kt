/*
 * Connects a Drawable's callback to its DrawablePainter. Invalidation bumps the painter's tick and
 * refreshes its stored intrinsic size, and schedule or unschedule requests go to the shared
 * main-looper Handler.
 */
package drawablepainter

import android.graphics.drawable.Drawable
import app.net.SizeHelper

internal class DrawableCallback(
    private val painter: DrawablePainter
) : Drawable.Callback {
    override fun invalidateDrawable(drawable: Drawable) {
        // The painter's draw reads this state, so incrementing it makes the draw run again.
        ++painter.invalidateTick.value

        val d: Drawable = painter.drawable
        painter.intrinsicSize.value = o1.f_2(
            if (d.intrinsicWidth >= 0 && d.intrinsicHeight >= 0) {
                SizeHelper.packSize(d.intrinsicWidth, d.intrinsicHeight)
            } else {
                o1.f_2.c
            }
        )
    }

    override fun scheduleDrawable(drawable: Drawable, runnable: Runnable, time: Long) {
        JobStateValue.mainHandler.value.postAtTime(runnable, time)
    }

    override fun unscheduleDrawable(drawable: Drawable, runnable: Runnable) {
        JobStateValue.mainHandler.value.removeCallbacks(runnable)
    }
}
