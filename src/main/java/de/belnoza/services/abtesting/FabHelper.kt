/*
 * Shows and hides a floating action button with a 200 ms translation, and controls an optional
 * pulsing hint on a separate shadow view. Showing the button starts or stops the hint depending on
 * the flag, and hiding it always stops the hint. The hint grows the shadow to three times its size
 * from its centre while it fades out, and it repeats without end until the hint is cleared.
 */
package de.belnoza.services.abtesting

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import com.google.android.material.floatingactionbutton.FloatingActionButton
import unnamed.ViewTranslator

/**
 * This class is used to show or hide the FAB.
 * When the FAB is shown, an animated hint can be played on [fabShadow].
 */
class FabHelper(
        private val fab: FloatingActionButton,
        private val fabShadow: View
) {
    private val animationDuration = 500L

    fun showFab(withHint: Boolean) {
        fab.show()

        // hideFab uses 500f where this uses 0f, so showing undoes the hide translation.
        ViewTranslator.animate(fab).translate(0f).duration(200L).start()

        if (withHint) {
            showAnimatedHint()
        } else {
            hideAnimatedHint()
        }
    }

    fun hideFab() {
        fab.hide()

        ViewTranslator.animate(fab).translate(500f).duration(200L).start()

        hideAnimatedHint()

    }

    private fun showAnimatedHint() {
        val scale = ScaleAnimation(
                1f, 3f, 1f, 3f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = animationDuration
            repeatCount = Animation.INFINITE
            // The pulse starts after 500 * 3 = 1500 ms.
            startOffset = animationDuration * 3
        }
        val alpha = AlphaAnimation(.4f, 0f).apply {
            duration = animationDuration
            repeatCount = Animation.INFINITE
            setInterpolator(fabShadow.context, android.R.interpolator.accelerate_decelerate)
            startOffset = animationDuration * 3
        }

        // Fades the shadow in over 100 ms, beginning after 300 ms, before the pulse starts.
        val show = AlphaAnimation(0f, 1f).apply {
            duration = 100L
            startOffset = 300L
        }

        // With false, the children do not share one interpolator, so the alpha keeps its own
        // accelerate_decelerate.
        val scaleSet = AnimationSet(false).apply {
            addAnimation(scale)
            addAnimation(alpha)
            addAnimation(show)
            setInterpolator(fabShadow.context, android.R.interpolator.accelerate_quad)
        }

        fabShadow.visibility = View.VISIBLE
        fabShadow.startAnimation(scaleSet)
    }

    private fun hideAnimatedHint() {
        // Clearing first stops the infinitely repeating animation before the view is hidden.
        fabShadow.clearAnimation()
        fabShadow.visibility = View.GONE
    }
}
