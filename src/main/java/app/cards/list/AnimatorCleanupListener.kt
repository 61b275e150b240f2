/*
 * Detaches every listener and update listener from the given animator once it ends or is
 * cancelled, so it stops holding its callbacks.
 */
package app.cards.list

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

class AnimatorCleanupListener(private val animator: ValueAnimator) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        animator.removeAllListeners()
        animator.removeAllUpdateListeners()
    }

    override fun onAnimationEnd(animation: Animator) {
        animator.removeAllListeners()
        animator.removeAllUpdateListeners()
    }
}
