/*
 * Creates the ripple instance for a press indication, choosing the implementation by environment.
 * It climbs from the composition's view to the nearest ViewGroup, which will host native ripples.
 * In edit mode it draws ripples in Compose instead; otherwise it uses the view-hosted ones.
 * Instances are remembered, so recomposition keeps the same one until a key changes.
 */
package ui.ripple

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.material.ripple.RippleAlpha

class RippleIndicationFactory(
    bounded: Boolean,
    radius: Float,
    color: State<Color>
) : Ripple(
    bounded = bounded,
    radius = radius,
    color = color
) {
    @Composable
    override fun rememberUpdatedInstance(
        interactionSource: app.interaction.InteractionSource,
        bounded: Boolean,
        radius: Float,
        color: State<Color>,
        rippleAlpha: State<RippleAlpha>
    ): RippleIndicationInstance {
        // Walk up from the current view to the nearest ViewGroup
        var view: View = LocalView.current
        while (view !is ViewGroup) {
            val parent = view.parent
            // Fails with IllegalArgumentException when a view's parent is not a View, for example
            // a detached view whose parent is null.
            require(parent is View) {
                "Couldn't find a valid parent for $view. Are you overriding LocalView and providing a View that is not attached to the view hierarchy?"
            }
            view = parent
        }
        val hostContainer: ViewGroup = view

        return if (hostContainer.isInEditMode) {
            return remember(interactionSource, this) {
                CommonRippleIndicationInstance(
                    bounded = bounded,
                    radius = radius,
                    color = color,
                    rippleAlpha = rippleAlpha
                )
            }
        } else {
            // The container is also a key, so moving to another container builds a new instance.
            // The bounded flag, the radius and the states are captured at creation.
            remember(interactionSource, this, hostContainer) {
                AndroidRippleIndicationInstance(
                    bounded = bounded,
                    radius = radius,
                    color = color,
                    rippleAlpha = rippleAlpha,
                    hostContainer = hostContainer
                )
            }
        }
    }
}
