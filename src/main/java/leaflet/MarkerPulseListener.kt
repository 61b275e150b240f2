/*
 * On each animator tick, this scales both images of every marker in the fragment's stack, so the
 * markers pulse in step.
 */
package leaflet

import android.animation.ValueAnimator

internal class MarkerPulseListener(
  private val owner: LeafletPageFragment
) : ValueAnimator.AnimatorUpdateListener {

  override fun onAnimationUpdate(animation: ValueAnimator) {
    val ratio = animation.animatedValue as Float
    owner.markerViews.forEach { hotspotMarkerView ->
      hotspotMarkerView.binding.apply {
        // The ratio from 0 to 1 maps to a scale from 0.85 to 1.0; for example, 0.5 gives 0.925.
        val scale = 0.85f + 0.15f * ratio
        secondImage.scaleX = scale
        secondImage.scaleY = scale
        firstImage.scaleX = scale
        firstImage.scaleY = scale
      }
    }
  }
}
