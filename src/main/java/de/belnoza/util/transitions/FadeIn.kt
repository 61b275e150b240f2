/*
 * Fades a view in, from fully transparent to opaque, on a scene change. The capture methods store
 * only a fixed marker string under their key, not the view's alpha. createAnimator ignores both
 * captures and takes the view from the end values.
 */
package de.belnoza.util.transitions

import android.animation.Animator
import android.animation.FloatEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.transition.Transition
import android.transition.TransitionValues
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * fade in the view
 */
class FadeIn : Transition {

    constructor() : super()
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun captureStartValues(transitionValues: TransitionValues) {
        transitionValues.values.put(PROPNAME_ALPHA, "start")
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        transitionValues.values.put(PROPNAME_ALPHA, "end")
    }

    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues, endValues: TransitionValues): Animator {
        val from = 0.toFloat()
        val to = 1.toFloat()
        // Set before the animator starts, so the view does not appear at full opacity for a frame.
        endValues.view.alpha = from
        val anim = ObjectAnimator.ofObject(endValues.view, "alpha", FloatEvaluator(), from, to)
        return anim
    }

    companion object {
        private val PROPNAME_ALPHA = "de.belnoza.util.transitions:fadein:FADE_IN"
    }

}
