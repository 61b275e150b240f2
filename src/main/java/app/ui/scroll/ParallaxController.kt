/*
 * Turns scroll deltas into a damped translation, and optionally a scale, of a ViewGroup,
 * configured once from styled attributes in init. Each scrollBy call adds to totalOffset, marks
 * the gesture as collapsing or expanding, maps the offset through a log10 curve, and pushes the
 * result to the view and to every registered OverscrollListener. totalOffset, isCollapsing and
 * isExpanding persist between calls and are reset together when the offset returns past zero.
 */
package app.ui.scroll

import android.content.res.TypedArray
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import de.belnoza.belnoza.R
import overscroll.OverscrollListener
import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.min

class ParallaxController(val viewGroup: ViewGroup, styledAttributes: TypedArray, ) {

    var maxDistance = Float.MAX_VALUE
    var fixedOffset = -1f
    private var targetScale = 1f
    private var translationFactor = 0.8f
    private var scaleEnabled = false
    var scaleXEnabled = true
    var lastEventTime: Long = 0L
    private var enabled = false

    var totalOffset = 0f
    var isCollapsing = false
    var isExpanding = false

    val listeners = ArrayList<OverscrollListener>()

    fun notifyListeners(offsetRatio: Float, actualOffset: Float, absoluteOffsetRatio: Float, totalOffset: Float) {
        if (listeners.isNotEmpty()) {
            for (listener in listeners) {
                listener.onOverscroll(offsetRatio, actualOffset, absoluteOffsetRatio, totalOffset)
            }
        }
    }

    fun scrollBy(dy: Int) {
        // Expansion counts only when enableOnExpand set the field and an expand gesture is already
        // under way, so the first positive delta just starts the gesture; this local shadows the
        // field below.
        val enabled = enabled && isExpanding

        if (dy == 0) {
            return
        }

        // Negative deltas always accumulate; positive ones only during an enabled expansion.
        if (enabled || dy < 0) totalOffset += dy

        if (dy < 0 && !enabled && !isCollapsing) {
            isCollapsing = true

            if (scaleEnabled) viewGroup.pivotY = viewGroup.height.toFloat()
        } else if (dy > 0 && !isCollapsing && !enabled) {
            isExpanding = true

            if (scaleEnabled) viewGroup.pivotY = 0f
        }

        // With maxDistance 1000 and totalOffset -300, the ratio is log10(1.3) ≈ 0.114 and the
        // offset ≈ 1000 × 0.114 × 0.8 ≈ 91 px. With the default Float.MAX_VALUE the ratio rounds
        // to 0, so nothing moves.
        val absoluteOffsetRatio = log10(1f + (abs(totalOffset) / maxDistance))
        var offset = maxDistance * absoluteOffsetRatio * translationFactor
        // Collapse moves the view down, expansion moves it up.
        if (enabled) offset = -offset

        viewGroup.translationY = offset

        if (scaleEnabled) {
            // Scale falls linearly from 1 toward targetScale: a targetScale of 0.9 and a ratio of
            // 0.114 give about 0.989.
            val subScale = 1f - ((1f - targetScale) * absoluteOffsetRatio)
            if (scaleXEnabled) viewGroup.scaleX = subScale
            viewGroup.scaleY = subScale
        }

        // Reset condition for each direction: collapsing at or above zero, enabled expansion at or
        // below zero.
        if ((isCollapsing && totalOffset >= 0) || (enabled && totalOffset <= 0)) {
            totalOffset = 0f

            isExpanding = false
            isCollapsing = false

            viewGroup.translationY = 0f

            if (scaleXEnabled) viewGroup.scaleX = 1f
            viewGroup.scaleY = 1f

            // totalOffset was just zeroed, so listeners receive all zeros.
            notifyListeners(0f, 0f, min(1f, abs(totalOffset) / maxDistance), totalOffset)
            return
        }

        notifyListeners(
            absoluteOffsetRatio,
            offset,
            min(1f, abs(totalOffset) / maxDistance),
            totalOffset
        )
    }

    init {
        // Runs when the attribute is absent or true; a NestedScrollView or ScrollView parent
        // without nested scrolling makes check throw IllegalStateException, failing construction.
        if ((!styledAttributes.hasValue(R.styleable.ParallaxController_checkNestedScrolling) || styledAttributes.getBoolean(R.styleable.ParallaxController_checkNestedScrolling, false))) {
            when (val parent = viewGroup.parent) {
                is NestedScrollView -> {
                    check(parent.isNestedScrollingEnabled) { "You need to set nestedScrollingEnabled on the NestedScrollView" }
                }
                is ScrollView -> {
                    check(parent.isNestedScrollingEnabled) { "You need to set nestedScrollingEnabled on the ScrollView" }
                }
            }
        }
        // offset is read only when maxDistance is absent.
        if (styledAttributes.hasValue(R.styleable.ParallaxController_maxDistance)) maxDistance =
            styledAttributes.getDimensionPixelSize(R.styleable.ParallaxController_maxDistance, 0).toFloat()
        else if (styledAttributes.hasValue(R.styleable.ParallaxController_offset)) fixedOffset =
            styledAttributes.getFloat(R.styleable.ParallaxController_offset, -1f)

        if (styledAttributes.hasValue(R.styleable.ParallaxController_scale)) {
            targetScale = styledAttributes.getFloat(R.styleable.ParallaxController_scale, 1f)
            // A scale of exactly 1 leaves pivot and scale untouched in scrollBy.
            if (targetScale != 1f) scaleEnabled = true
        }
        if (styledAttributes.hasValue(R.styleable.ParallaxController_translationFactor)) translationFactor =
            styledAttributes.getFloat(R.styleable.ParallaxController_translationFactor, 0.8f)

        if (styledAttributes.hasValue(R.styleable.ParallaxController_scaleXEnabled)) scaleXEnabled =
            styledAttributes.getBoolean(R.styleable.ParallaxController_scaleXEnabled, true)

        // Without this attribute enabled stays false, so positive deltas never add to totalOffset.
        if (styledAttributes.hasValue(R.styleable.ParallaxController_enableOnExpand)) enabled =
            styledAttributes.getBoolean(R.styleable.ParallaxController_enableOnExpand, true)
    }
}
