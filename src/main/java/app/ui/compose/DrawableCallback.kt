/*
 * Forwards a Drawable's callbacks to its DrawablePainter. Invalidations bump the painter's
 * observed counter and recompute its intrinsic size. Animation frames are posted to, or removed
 * from, the shared main-thread handler.
 */
package app.ui.compose

import android.graphics.drawable.Drawable
import androidx.compose.ui.geometry.Size

class DrawableCallback(val owner: DrawablePainter) : Drawable.Callback {
    override fun invalidateDrawable(d: Drawable) {
        owner.invalidationCount++
        owner.size = owner.drawable.run {
            // A negative intrinsic dimension means the drawable has none, so the painter then
            // reports Size.Unspecified.
            if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
                Size(intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
            } else {
                Size.Unspecified
            }
        }
    }

    override fun scheduleDrawable(d: Drawable, what: Runnable, whenMillis: Long) {
        mainHandler.value.postAtTime(what, whenMillis)
    }

    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        mainHandler.value.removeCallbacks(what)
    }
}
