/*
 * Scales every hotspot view of the page in step with the fragment's pulse animator, which calls
 * this listener on each animation frame.
 */
package app.offers.leaflet

import android.animation.ValueAnimator

class HotspotPulseListener(
    private val fragment: LeafletPageFragment
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val animatedValue = animator.animatedValue as Float
        for (hotspot in fragment.hotspotViews) {
            // Maps the animated value 0..1 to a scale of 0.85..1; for example, 0.5 gives 0.925.
            val scale = 0.85f + animatedValue * 0.15f
            hotspot.bindings.hotspotTargetBackground.let {
                it.scaleX = scale
                it.scaleY = scale
            }
            hotspot.bindings.hotspotFrontCircle.let {
                it.scaleX = scale
                it.scaleY = scale
            }
        }
    }
}
