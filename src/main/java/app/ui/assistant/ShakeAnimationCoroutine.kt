/*
 * Animates a float back and forth between -8 and 8 as a shake, or springs it back to 0 with a
 * bouncy spring when shouldAnimate is false.
 */
package app.ui.assistant

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

suspend fun shakeAnimation(
    shouldAnimate: Boolean,
    animatable: Animatable<Float, AnimationVector1D>,
) {
    if (shouldAnimate) {
        animatable.animateTo(8F, tween(64, easing = LinearEasing))
        // The loop never exits on its own and stops only when the calling coroutine is cancelled.
        // Each leg takes 64 ms, so one full swing lasts 128 ms.
        while (true) {
            animatable.animateTo(-8F, tween(64, easing = LinearEasing))
            animatable.animateTo(8F, tween(64, easing = LinearEasing))
        }
    } else {
        animatable.animateTo(0F, spring(
            dampingRatio = Spring.DampingRatioHighBouncy,
            stiffness = Spring.StiffnessMedium,
        ))
    }
}
