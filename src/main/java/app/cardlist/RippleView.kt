/*
 * Covers the parent with a layer that draws a rounded shape starting at the FAB's bounds, growing
 * to 2 × radius across while fading out, looping every 2.5 s. add() records the bounds, reattaches
 * the view and starts a new animator, onDraw sizes and fades the shape from the animator's value,
 * and remove() detaches the view and drops the animator.
 */
package app.cardlist

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import kotlin.math.min

// Draws an expanding, fading ripple around the FAB.
internal class RippleView(
    context: Context?, private val radius: Float, color: Int
) : FrameLayout(
    context!!, null, 0
), RippleOverlay {
    private val paint: Paint by lazy {
        Paint().apply {
            this.color = color
        }
    }

    private var animator: ValueAnimator? = null
    private var bounds: RectF? = null
    private val updateListener: RippleUpdateListener = RippleUpdateListener(this)

    init {
        // A ViewGroup skips onDraw by default, so without this the ripple is never painted.
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    override fun remove(parent: ViewGroup) {
        parent.removeView(this)
        // Listeners are stripped before cancel, so the cancel does not notify them.
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
        removeAllViews()
    }

    override fun add(parent: View, fabView: View) {
        bounds = RectF(
            fabView.x, fabView.y, fabView.x + fabView.width, fabView.y + fabView.height
        )
        (parent as ViewGroup).let {
            // Detaching first keeps the view from being added twice and stops any earlier animator
            // before it is replaced.
            remove(it)
            it.addView(this, ViewGroup.LayoutParams(-1, -1))
        }

        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 2500
            interpolator = DecelerateInterpolator(1f)
            // -1 repeats forever, so the animation stops only when remove() cancels it.
            repeatCount = -1
            addUpdateListener(updateListener)
            addListener(AnimatorCleanupListener(this))
        }
        animator?.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val aValue = animator?.let { it.animatedValue as Float }
        aValue?.let {
            paint.alpha = (255f - 255f * aValue).toInt()
            bounds?.also {
                // Example: a 56 px FAB with radius 80 at value 0.5 gives an offset of 0.5 × (80 −
                // 28) = 26, so the shape spans 108 px at alpha 127. At value 1 it spans 160 px at
                // alpha 0.
                val centerOffsetX = aValue * (radius - it.width() / 2f)
                val centerOffsetY = aValue * (radius - it.height() / 2f)
                // The corner radius is half the shorter side, giving a pill or circle.
                val cornerOffsetArc =
                    min(it.width() / 2f + centerOffsetX, it.height() / 2f + centerOffsetY)
                val halfWidth = cornerOffsetArc
                val halfHeight = cornerOffsetArc
                canvas.drawRoundRect(
                    it.left - centerOffsetX,
                    it.top - centerOffsetY,
                    it.right + centerOffsetX,
                    it.bottom + centerOffsetY,
                    halfWidth,
                    halfHeight,
                    paint
                )
            }
        }
    }
}
