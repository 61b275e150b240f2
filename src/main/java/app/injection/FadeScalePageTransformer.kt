/*
 * Gives a page a fade-in from transparent together with a scale-up from 95 percent. Both last 200
 * ms, follow an accelerating curve and play together as one set attached to the view.
 */
package app.injection

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import androidx.viewpager2.widget.ViewPager2

class FadeScalePageTransformer : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // Passing false lets each child keep its own interpolator instead of sharing the set's.
        val animationSet = AnimationSet(false)

        var fadeAnimation: Animation = AlphaAnimation(0f, 1f)
        fadeAnimation.interpolator = AccelerateInterpolator()
        fadeAnimation.duration = 200L
        animationSet.addAnimation(fadeAnimation)

        // Pivots of 0.5 relative to the page put the scale origin at its centre, so it grows
        // evenly toward every edge.
        fadeAnimation =
            ScaleAnimation(0.95f, 1f, 0.95f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

        fadeAnimation.interpolator = AccelerateInterpolator()
        fadeAnimation.duration = 200L
        animationSet.addAnimation(fadeAnimation)

        page.animation = animationSet
    }
}
