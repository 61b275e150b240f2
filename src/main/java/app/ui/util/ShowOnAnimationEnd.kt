/*
 * Animator listener that sets its target to VISIBLE when the animation ends, including after a
 * cancel.
 */
package app.ui.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ShowOnAnimationEnd(val target: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        target.visibility = View.VISIBLE
    }
}
