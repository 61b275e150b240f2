/*
 * Fades a view in from alpha 0 to 1 whenever the transition runs. Start and end capture store
 * different markers under the same key, so the captured values differ between the two scenes. The
 * animation uses only the end view, so it needs that view to be present in the end scene. Nothing
 * from the start state is read.
 */
package de.belnoza.belnoza.library.common_ui.util.transitions

import android.animation.Animator
import android.animation.FloatEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.transition.Transition
import android.transition.TransitionValues
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * basic transition, wraps view visibility with a fade change
 */
class FadeIn : Transition {
    @JvmOverloads
    constructor()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    override fun captureEndValues(transitionValues: TransitionValues) {
        transitionValues.values.put(PROPNAME_SCALE, "end")
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        transitionValues.values.put(PROPNAME_SCALE, "start")
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator {
        // Alpha is set to 0 first so the view does not appear at full opacity before the first
        // frame; endValues must be non-null here.
        endValues!!.view.alpha = 0f
        return ObjectAnimator.ofObject(endValues.view, "alpha", FloatEvaluator(), 0f, 1f)
    }

    private companion object {
        private const val PROPNAME_SCALE = "de.belnoza.util.transitions:fadein:FADE_IN"
    }

}
