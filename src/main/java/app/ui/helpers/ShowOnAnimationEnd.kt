package app.ui.helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * helper class to set a view to [View.VISIBLE] after the animation has ended
 */
class ShowOnAnimationEnd(layout: ConstraintLayout) : AnimatorListenerAdapter() {
    private val view: View = layout

    override fun onAnimationEnd(animation: Animator) {
        // Also runs when the animation is cancelled, because cancel ends the animator as well.
        view.visibility = View.VISIBLE
    }
}
