/*
 * Draws a repeating ripple that grows from a button's rectangle and fades, as a full-size overlay.
 * showIn stores the button bounds, attaches this view and starts an infinite animator. onDraw
 * sizes and fades a rounded rectangle from the animator's current value. removeFrom detaches the
 * view and stops the animator.
 */
package app.cards.list

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import kotlin.math.min

class RippleView(
    context: Context,
    private val maxRadius: Float,
    color: Int
) : FrameLayout(context), RippleOverlay {
    private val paint by lazy(PaintProvider(color))
    private val updateListener = RippleUpdateListener(this)

    private var animator: ValueAnimator? = null
    private var bounds: RectF? = null

    init {
        // FrameLayout skips onDraw unless this is cleared.
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    override fun showIn(view: View, button: ExtendedFloatingActionButton) {
        bounds = RectF(
            button.x,
            button.y,
            button.x + button.width,
            button.y + button.height,
        )
        view.let { it as ViewGroup }.run {
            removeFrom(this)
            // -1 means MATCH_PARENT for both sizes.
            addView(this@RippleView, ViewGroup.LayoutParams(-1, -1))
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 2500
                interpolator = DecelerateInterpolator(1f)
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener(updateListener)
                addListener(AnimatorCleanupListener(this))
            }
            animator?.start()
        }
    }

    override fun removeFrom(group: ViewGroup) {
        group.removeView(this@RippleView)
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
        removeAllViews()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        animator?.run {
            val value = animatedValue as Float
            // Alpha falls linearly from 255 at the start of a cycle to 0 at its end, e.g. 127 at
            // value 0.5.
            paint.alpha = (255f - 255f * value).toInt()
            bounds?.run {
                // Each side grows from the button's half-size toward maxRadius; e.g. width 100 and
                // maxRadius 80 give 30 * value.
                val ripplePercentWidth = (maxRadius - (width() / 2f)) * value
                val ripplePercentHeight = (maxRadius - (height() / 2f)) * value

                // The corner radius is the smaller half-extent, which keeps a pill shape; at value
                // 1 both half-extents equal maxRadius, so the shape ends as a circle.
                val ripple = (min((width() / 2f) + ripplePercentWidth, (height() / 2f) + ripplePercentHeight))

                canvas.drawRoundRect(
                    left - ripplePercentWidth,
                    top - ripplePercentHeight,
                    right + ripplePercentWidth,
                    bottom + ripplePercentHeight,
                    ripple,
                    ripple,
                    paint
                )
            }
        }
    }
}
