package app.ui.helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * helper class to set a view to [View.INVISIBLE] after the animation has ended
 */
class HideOnAnimationEnd(layout: ConstraintLayout) : AnimatorListenerAdapter() {
    private val view: View = layout

    override fun onAnimationEnd(animation: Animator) {
        // INVISIBLE rather than GONE keeps the view's space, so views constrained to it do not
        // move.
        view.visibility = View.INVISIBLE
    }
}
