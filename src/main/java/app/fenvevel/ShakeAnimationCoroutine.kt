/*
 * Suspends while it animates the given float Animatable, and animateOnce alone picks the branch.
 * The caller's coroutine decides how long the call lasts.
 */
package app.fenvevel

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

// Shakes the offset endlessly while animateOnce is set, otherwise springs it back to rest
suspend fun shakeAnimation(
    animateOnce: Boolean,
    offsetAnimatable: Animatable<Float, AnimationVector1D>,
) {
    if (!animateOnce) {
        // A damping ratio of 0.2 lets the value overshoot 0 and swing several times before it
        // settles.
        val spring = spring<Float>(dampingRatio = 0.2f, stiffness = 1500.0f)
        offsetAnimatable.animateTo(0.0f, spring)
    } else {
        val rightSpec = tween<Float>(
            durationMillis = 64,
            easing = c0.f0_2.c,
        )

        offsetAnimatable.animateTo(8.0f, rightSpec)
        // The loop has no exit, so it ends only when the coroutine is cancelled or another
        // animation on the same Animatable interrupts animateTo. Each swing takes 64 ms, so one
        // full -8 to 8 cycle lasts 128 ms.
        while (true) {
            val leftSpec = tween<Float>(
                durationMillis = 64,
                easing = c0.f0_2.c,
            )
            offsetAnimatable.animateTo(-8.0f, leftSpec)
            val rightSpecAgain = tween<Float>(
                durationMillis = 64,
                easing = c0.f0_2.c,
            )
            offsetAnimatable.animateTo(8.0f, rightSpecAgain)
        }
    }
}
