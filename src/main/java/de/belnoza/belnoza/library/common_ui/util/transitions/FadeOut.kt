/*
 * Fades a view out from alpha 1 to 0 and mirrors FadeIn. It records differing start and end
 * markers under one key and animates the view's "alpha" property with FloatEvaluator. It prefers
 * the end-scene view and falls back to the start-scene view. Nothing sets the alpha back
 * afterwards, so the view ends at 0.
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
class FadeOut : Transition {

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
        // A view that is only in the start scene has no endValues, so the start view is used; if
        // both are null, this throws.
        val view = (endValues ?: startValues)!!.view
        // Forced to full opacity so the fade always starts from 1, whatever alpha the view had
        // before.
        view.alpha = 1f
        return ObjectAnimator.ofObject(view, "alpha", FloatEvaluator(), 1f, 0f)
    }

    private companion object {
        private const val PROPNAME_SCALE = "de.belnoza.util.transitions:fadeout:FADE_OUT"
    }

}
