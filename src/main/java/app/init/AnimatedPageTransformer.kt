package app.init

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import androidx.viewpager2.widget.ViewPager2

class AnimatedPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        // false keeps each child's own interpolator. Only the settled page (position 0) gets the
        // 200 ms fade and scale, and not again while one is still running.
        if (position != 0f || view.animation?.hasEnded() == false) return
        val set = AnimationSet(false)
        val fadeInAnimation: Animation = AlphaAnimation(0.0f, 1.0f)
        fadeInAnimation.interpolator = AccelerateInterpolator()
        fadeInAnimation.duration = 200L
        set.addAnimation(fadeInAnimation)
        // Scales from 95% to full size around the view's centre (0.5 of its own width and height),
        // so the page grows in place.
        val scaleAnimation = ScaleAnimation(
            0.95f, 1.0f, 0.95f, 1.0f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        scaleAnimation.interpolator = AccelerateInterpolator()
        scaleAnimation.duration = 200L
        set.addAnimation(scaleAnimation)
        view.animation = set
    }
}
