/*
 * Fades a view out, from opaque to fully transparent, on a scene change. As in FadeIn, the
 * captures store only a marker string. createAnimator uses the captured values only to find the
 * view to animate.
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
 * fade out the view
 */
class FadeOut : Transition {

    constructor() : super()
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun captureStartValues(transitionValues: TransitionValues) {
        transitionValues.values.put(PROPNAME_ALPHA, "start")
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        transitionValues.values.put(PROPNAME_ALPHA, "end")
    }

    /**
     * Either value may be null; the view ends at alpha 0, still laid out but invisible.
     */
    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?): Animator {
        val from = 1.toFloat()
        val to = 0.toFloat()
        // Prefers the end view and falls back to the start view, so a view that leaves the scene
        // still animates; when both are null the !! throws NullPointerException.
        val view = (endValues ?: startValues)!!.view
        // Forced to 1 first, so the fade always starts fully opaque even when the view was already
        // partly faded.
        view.alpha = from
        val anim = ObjectAnimator.ofObject(view, "alpha", FloatEvaluator(), from, to)
        return anim
    }

    companion object {
        private val PROPNAME_ALPHA = "de.belnoza.util.transitions:fadeout:FADE_OUT"
    }

}
