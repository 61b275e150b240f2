/*
 * Paints an Android Drawable, keeping a redraw tick and the drawable's packed intrinsic size as
 * snapshot state. show attaches a shared DrawableCallback, makes the drawable visible and starts
 * any animation, and hide, which release also uses, undoes these in reverse order. The callback
 * bumps the tick on each invalidation. The draw routine reads the tick so that it reruns, then
 * resizes the drawable to the drawing area before drawing.
 */
package drawablepainter

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.compose.runtime.ParcelableSnapshotMutableState
import app.graphics.CanvasAdapter
import app.graphics.ColorFilterWrapper
import app.net.SizeHelper
import app.net.StateFactory
import app.units.PainterLifecycle
import app.units.PolicyHolder
import com.google.android.gms.internal.measurement.g5_2
import helpers.ReflectionHelper
import lazy.UnknownRegionException
import app.graphics2.g_2
import ranges.RangeHelper
import ui.units.n_2

internal class DrawablePainter(
    internal val drawable: Drawable
) : s1.c_2(), PainterLifecycle {

    internal val invalidateTick: ParcelableSnapshotMutableState<Int> =
        StateFactory.create(0, PolicyHolder.instance)

    /**
     * Packs width and height when both are non-negative. A drawable with no intrinsic size reports
     * -1, and that case falls back to o1.f_2.c.
     */
    internal val intrinsicSize: ParcelableSnapshotMutableState<o1.f_2> =
        StateFactory.create(
            o1.f_2(
                when {
                    drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0 -> {
                        SizeHelper.packSize(drawable.intrinsicWidth, drawable.intrinsicHeight)
                    }

                    else -> {
                        o1.f_2.c
                    }
                }
            ), PolicyHolder.instance
        )

    /**
     * The callback is created once, on first use, so every show attaches the same instance.
     */
    private val callback by ReflectionHelper.lazyFrom {
        DrawableCallback(painter = this)
    }

    init {
        // Set the drawable's bounds to its intrinsic size, when it has one.
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    // Packed intrinsic size of the drawable.
    override fun h(): Long {
        return intrinsicSize.value.a
    }

    // Applies the alpha (0..1) to the drawable as 0..255.
    override fun a(alpha: Float): Boolean {
        // Example: alpha 2.0 gives 510, which the clamp cuts to 255, and a negative alpha ends at
        // 0.
        drawable.alpha =
            RangeHelper.clamp(g5_2.c(alpha * 255), 0, 255)
        return true
    }

    // Applies the color filter to the drawable.
    override fun e(colorFilter: ColorFilterWrapper?) =
        drawable.setColorFilter(colorFilter?.colorFilter)
            .let { true }

    // Mirrors the layout direction onto the drawable.
    override fun f(layoutDirection: n_2) {
        // Below API 23 the direction is left unchanged, and any ordinal other than 0 or 1 throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            drawable.setLayoutDirection(
                when (layoutDirection.ordinal) {
                    0 -> android.util.LayoutDirection.LTR
                    1 -> android.util.LayoutDirection.RTL
                    else -> throw UnknownRegionException()
                }
            )
        }
    }

    override fun release() {
        hide()
    }

    override fun hide() {
        drawable.run {
            if (this is Animatable) {
                stop()
            }
            setVisible(false, false)
            callback = null
        }
    }

    override fun show() {
        drawable.run {
            // The callback is attached before setVisible and start, so any invalidation they cause
            // already reaches the painter.
            callback = this@DrawablePainter.callback
            setVisible(true, true)
            if (this is Animatable) {
                start()
            }
        }
    }

    // Draws the drawable into the canvas, sized to the drawing area.
    override fun g_2.j() {
        val canvas = z0().c()
        invalidateTick.value // Read this value so we get called with new frames
        // Bounds are reset on every draw from b(), so the drawable fills the current area instead
        // of the intrinsic bounds set in init.
        drawable.setBounds(
            0,
            0,
            g5_2.c(o1.f_2.d(b())),
            g5_2.c(o1.f_2.b(b()))
        )
        // Once canvas.e() has run, the finally block makes sure canvas.q() also runs, even if draw
        // throws.
        try {
            canvas.e()
            drawable.draw(CanvasAdapter.a(canvas))
        } finally {
            canvas.q()
        }
    }
}
