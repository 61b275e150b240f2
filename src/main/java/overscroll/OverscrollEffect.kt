package overscroll

import android.content.res.TypedArray
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.min

internal class OverscrollEffect(private val mViewGroup: ViewGroup, a: TypedArray) {
    val listeners: ArrayList<OverscrollListener> = ArrayList()

    // Distance that must be overscrolled to show the effect at 100%
    var maxOverscrollAnimate = Float.MAX_VALUE
    var distanceForShowEffect = -1f
    var scaleAnimateFactor = 1f

    // Damping factor applied to the translation
    var dampingProgress = 0.8f
    var scaleXAnimate = true
    var hasDamping = false
    var hasScaleEffect = false

    // Current amount that the view is overscrolled.
    private var mCurrentOverscrollOffset = 0f

    // Direction of the ongoing overscroll.
    private var mTopOverscrolled = false
    private var mBottomOverscrolled = false

    private var hasOverscrollAnimation = false
    private var mLastScrollTime: Long = 0

    init {
        // Attributes are read by their styleable index
        if (a.hasValue(6)) {
            // With attribute 6 absent the animation is on, so a parent ScrollView or
            // NestedScrollView without nested scrolling fails the check.
            hasOverscrollAnimation = a.getBoolean(6, false)
        } else {
            hasOverscrollAnimation = true
        }
        if (hasOverscrollAnimation) {
            if (mViewGroup.parent is NestedScrollView) {
                val nestedScrollView = mViewGroup.parent as NestedScrollView
                check(nestedScrollView.isNestedScrollingEnabled()) { "You need to set nestedScrollingEnabled on the NestedScrollView" }
            } else if (mViewGroup.parent is ScrollView) {
                val scrollView = mViewGroup.parent as ScrollView
                check(scrollView.isNestedScrollingEnabled()) { "You need to set nestedScrollingEnabled on the ScrollView" }
            }
        }
        if (a.hasValue(0)) {
            // Attribute 2 is read only when 0 is absent. Without 0, maxOverscrollAnimate stays
            // Float.MAX_VALUE, so translation and progress stay near zero.
            maxOverscrollAnimate = a.getDimensionPixelSize(0, 0).toFloat()
        } else if (a.hasValue(2)) {
            distanceForShowEffect = a.getFloat(2, -1f)
        }
        if (a.hasValue(3)) {
            scaleAnimateFactor = a.getFloat(3, 1.0f)
            // A factor of exactly 1 would not change the size, so scaling is skipped.
            hasScaleEffect = scaleAnimateFactor != 1.0f
        }
        if (a.hasValue(4)) {
            dampingProgress = a.getFloat(4, 0.8f)
        }
        if (a.hasValue(5)) {
            scaleXAnimate = a.getBoolean(5, true)
        }
        if (a.hasValue(1)) {
            hasDamping = a.getBoolean(1, true)
        }
    }

    fun onScroll(dy: Int) {
        // Read before this step sets any flag, so the first downward step only picks the direction
        // and adds nothing to the offset.
        val isInOverscroll = mBottomOverscrolled
        if (dy == 0) {
            return
        }
        // Upward steps always add to the offset; downward steps add only while an overscroll is active.
        if (isInOverscroll || mTopOverscrolled || dy < 0) {
            mCurrentOverscrollOffset += dy.toFloat()
        }
        // The direction stays fixed until the offset crosses back past zero. Scaling pivots on the
        // edge opposite the pull.
        if (dy < 0 && !isInOverscroll && !mTopOverscrolled) {
            mTopOverscrolled = true
            if (hasScaleEffect) mViewGroup.pivotY =
                mViewGroup.height.toFloat()
        } else if (dy > 0 && !mTopOverscrolled && !isInOverscroll) {
            mBottomOverscrolled = true
            if (hasScaleEffect) mViewGroup.pivotY = 0f
        }


        /*
           the translation amount goes from 0 to maxOverscrollAnimate logaritmically
           based on the amount scrolled so far. The view
           will be translated on its top if you are scrolling to the top,
           on the bottom of you're scrolling down.
         */
        val progressTranslation = log10(abs(mCurrentOverscrollOffset) / maxOverscrollAnimate + 1)
        val scaleProgress = progressTranslation
        // Example: offset -100, max 100 and damping 0.8 give log10(2) ≈ 0.301 and a translation of
        // about 24.1 px.
        var translationYAmount = maxOverscrollAnimate * progressTranslation * dampingProgress
        if (isInOverscroll) {
            translationYAmount *= -1f
        }

        mViewGroup.translationY = translationYAmount
        if (hasScaleEffect) {
            // Factor 0.9 at progress 0.301 gives a scale of 1 - 0.301 * 0.1 ≈ 0.970.
            val scaleAnimate = 1f - scaleProgress * (1f - scaleAnimateFactor)
            if (scaleXAnimate) {
                mViewGroup.scaleX = scaleAnimate
            }
            mViewGroup.scaleY = scaleAnimate
        }

        /*
            if you scroll below zero (when scrolling up)
            or above zero (when scrolling down)
            the overscroll is not applied anymore
         */
        var scale = 0f
        // Crossing back past zero resets the offset, flags and transforms, and listeners then get
        // zero scale and translation.
        if (mTopOverscrolled && mCurrentOverscrollOffset >= 0f || isInOverscroll && mCurrentOverscrollOffset <= 0) {
            mCurrentOverscrollOffset = 0f
            mTopOverscrolled = false
            mBottomOverscrolled = false
            mViewGroup.translationY = 0f
            if (scaleXAnimate) mViewGroup.scaleX = 1f
            mViewGroup.scaleY = 1f
            translationYAmount = 0f
        } else {
            scale = scaleProgress
        }
        // Progress is capped at 1, while translation keeps growing logarithmically.
        notifyListeners(
            scale,
            translationYAmount,
            min(1f, abs(mCurrentOverscrollOffset) / maxOverscrollAnimate),
            mCurrentOverscrollOffset
        )
    }

    private fun notifyListeners(scale: Float, translationY: Float, overscrollProgress: Float, scrollOffset: Float) {
        if (!listeners.isEmpty()) {
            for (listener in listeners) {
                listener.onOverscroll(scale, translationY, overscrollProgress, scrollOffset)
            }
        }
    }

}
