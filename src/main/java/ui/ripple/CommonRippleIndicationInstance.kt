/*
 * Draws press ripples directly on the Compose canvas and keeps one animation per press in a
 * snapshot map, so changes to the map reach drawing. addRipple ends every running ripple, records
 * a new animation for the press and runs it in the given scope, removing it when it ends.
 * removeRipple signals the matching animation to finish. drawRipple draws the content and state
 * layer, then draws each ripple as a circle whose radius, centre and alpha interpolate between
 * start and target values fixed on first draw. Leaving composition clears the map.
 */
package ui.ripple

import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.unit.dp
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.ui.util.lerp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.max

internal class CommonRippleIndicationInstance(
    private val bounded: Boolean,
    private val radius: Float,
    private val color: State<Color>,
    private val rippleAlpha: State<RippleAlpha>
) : RippleIndicationInstance(bounded, rippleAlpha), RememberObserver {

    private val ripples: SnapshotStateMap<app.interaction.Press, RippleAnimation> = mutableStateMapOf()

    override fun drawRipple(scope: ContentDrawScope) {
        val color = color.value
        scope.drawContent()
        drawStateLayer(scope, radius, color)
        ripples.forEach { (_, ripple) ->
            val alpha = rippleAlpha.value.pressedAlpha

            // Nothing to draw while the pressed alpha is zero
            if (alpha != 0f) {
                val rippleColor = color.copy(alpha = alpha)
                val drawScope = scope
                with(drawScope) {
                    val size = size

                    // Start and target values are filled in on the first draw that sees the
                    // ripple, because they depend on the drawn size; later frames only
                    // interpolate. For example, a 200×100 area gives startRadius 60 and
                    // targetPosition (100, 50).
                    if (ripple.startRadius == null) {
                        ripple.startRadius = max(size.width, size.height) * 0.3f
                    }

                    if (ripple.targetRadius == null) {
                        ripple.targetRadius = if (ripple.radius.isNaN()) {
                            computeRadius(drawScope, ripple.bounded, size)
                        } else {
                            ripple.radius.dp.toPx()
                        }
                    }

                    if (ripple.startPosition == null) {
                        ripple.startPosition = center
                    }

                    if (ripple.targetPosition == null) {
                        // The ripple moves towards the middle of the bounds
                        ripple.targetPosition = Offset(size.width / 2, size.height / 2)
                    }

                    // Full alpha while held and not yet finished, otherwise the animated alpha
                    val alphaAnimationValue =
                        if (ripple.holdAlpha.value && !ripple.finished.value) {
                            1f
                        } else {
                            ripple.alphaAnimation.value
                        }

                    val radius = lerp(
                        ripple.startRadius!!,
                        ripple.targetRadius!!,
                        ripple.radiusAnimation.value
                    )
                    val position = lerp(
                        ripple.startPosition!!,
                        ripple.targetPosition!!,
                        ripple.positionAnimation.value
                    )
                    // The theme's pressed alpha is scaled by the animation value; for example,
                    // pressed alpha 0.12 at animation value 0.5 gives 0.06.
                    val color = rippleColor.copy(alpha = rippleColor.alpha * alphaAnimationValue)
                    if (ripple.bounded) {
                        // Clip ripple to the size of the composable we're drawing it in.
                        clipRect(0f, 0f, size.width, size.height) {
                            drawCircle(color, radius, position)
                        }
                    } else {
                        drawCircle(color, radius, position)
                    }
                }
            }
        }
    }

    override fun onAbandoned() {
        ripples.clear()
    }

    override fun onForgotten() {
        ripples.clear()
    }

    override fun onRemembered() {
        // Do nothing
    }

    override fun addRipple(interaction: app.interaction.Press, scope: CoroutineScope) {
        val currentRipples = ripples.values.toList()
        // Each earlier ripple is told to finish with its alpha held, so a new press ends the
        // previous ones instead of stacking on them.
        currentRipples.forEach { ripple -> ripple.holdAlpha.value = true; ripple.finishSignal.trySend(Unit) }

        val ripple = RippleAnimation(
            origin = if (bounded) interaction.position else null,
            radius = radius,
            bounded = bounded
        )
        ripples[interaction] = ripple
        scope.launch {
            try {
                ripple.animate()
            } finally {
                // This also runs on cancellation, so a ripple whose scope is cancelled still
                // leaves the map.
                ripples.remove(interaction)
            }
        }
    }

    override fun removeRipple(interaction: app.interaction.Press) {
        // Locates the corresponding ripple and begins the ending animations
        val ripple = ripples[interaction]
        ripple?.let {
            ripple.holdAlpha.value = true
            ripple.finishSignal.trySend(Unit)
        }
    }
}
