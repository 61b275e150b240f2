/*
 * Draws press ripples through a ripple host view placed in the surrounding view container, rather
 * than on the Compose canvas. addRipple finds or creates the host, acquires a native ripple for
 * this instance and starts it. drawRipple records the size and pixel radius that later presses
 * use, draws the content and state layer, then updates and draws the current ripple. The ripple's
 * invalidate callback flips a snapshot state that drawing reads, which makes Compose redraw while
 * the ripple animates. Leaving composition releases this instance from the host.
 */
package ui.ripple

import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.dp
import androidx.compose.material.ripple.RippleAlpha
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt

internal class AndroidRippleIndicationInstance(
    private val bounded: Boolean,
    private val radius: Float,
    private val color: State<Color>,
    private val rippleAlpha: State<RippleAlpha>,
    private val hostContainer: ViewGroup
) : RippleIndicationInstance(bounded, rippleAlpha), RememberObserver {

    private var hostView: RippleHostView? = null
    private val ripple: MutableState<AndroidRipple?> = mutableStateOf(null)
    private val invalidated = mutableStateOf(true)
    private var size: Size = Size.Zero
    /**
     * Stays -1 until the first draw, so a press that arrives before any draw plays with this
     * radius and a zero size.
     */
    private var radiusPx: Int = -1

    private val invalidateCallback = { invalidated.value = !invalidated.value }

    override fun drawRipple(scope: ContentDrawScope) {
        size = scope.size
        // A NaN radius means the radius is derived from the drawn size; otherwise the dp value is
        // rounded to whole pixels.
        radiusPx = if (radius.isNaN()) {
            computeRadius(scope, bounded, scope.size).roundToInt()
        } else {
            scope.run { radius.dp.roundToPx() }
        }
        val color = color.value
        val alpha = rippleAlpha.value.pressedAlpha
        scope.drawContent()
        drawStateLayer(scope, radius, color)

        val drawScopeCanvas = scope.drawContext.canvas
        // Reading this state subscribes the draw to it, so each toggle by invalidateCallback
        // triggers a redraw; without the read, animation frames would not be drawn.
        invalidated.value
        ripple.value?.let {
            it.update(
                radius = radiusPx,
                bounds = scope.size,
                alpha = alpha,
                color = color
            )
            it.draw(drawScopeCanvas.nativeCanvas)
        }
    }

    override fun onAbandoned() {
        hostView?.release(this)
    }

    override fun onForgotten() {
        hostView?.release(this)
    }

    override fun onRemembered() {
        // Do nothing
    }

    override fun addRipple(interaction: app.interaction.Press, scope: CoroutineScope) {
        // Reuses the cached host, otherwise the first RippleHostView child of the container,
        // otherwise a new one added to the container. Instances in one container therefore share a
        // host.
        val hostView = hostView ?: (0 until hostContainer.childCount)
            .firstNotNullOfOrNull { index -> hostContainer.getChildAt(index) as? RippleHostView }
            .also { this.hostView = it }
            .let { existingRippleHostView ->
                existingRippleHostView ?: RippleHostView(hostContainer.context)
                    .also { newRipplePostHost ->
                        hostContainer.addView(newRipplePostHost)
                        this.hostView = newRipplePostHost
                    }
            }
        val androidRipple = hostView.acquire(this)
        androidRipple.play(
            interaction = interaction,
            bounded = bounded,
            bounds = size,
            radius = radiusPx,
            color = color.value,
            alpha = rippleAlpha.value.pressedAlpha,
            invalidateInstance = invalidateCallback
        )
        this.ripple.value = androidRipple
    }

    override fun removeRipple(interaction: app.interaction.Press) {
        ripple.value?.fade()
    }
}
