/*
 * Removes every listener and update listener from the given animator once it is cancelled or ends,
 * so nothing stays attached after it stops.
 */
package app.cardlist

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

internal class AnimatorCleanupListener(private val animator: ValueAnimator) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        animator.removeAllListeners()
        animator.removeAllUpdateListeners()
    }

    override fun onAnimationEnd(animation: Animator) {
        animator.removeAllListeners()
        animator.removeAllUpdateListeners()
    }
}
