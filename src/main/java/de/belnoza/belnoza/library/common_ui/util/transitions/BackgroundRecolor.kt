/*
 * Animates a view's background colour from its value before a scene change to its value after, but
 * only when both backgrounds are ColorDrawables. Both capture methods store the colour under
 * PROP_BG. createAnimator needs an Int on both sides, then animates the end view's drawable
 * "color" property with ArgbEvaluator. In every other case it returns null, and the view's
 * background changes without animation.
 */
package de.belnoza.belnoza.library.common_ui.util.transitions

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.transition.Transition
import android.transition.TransitionValues
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * Transition _to run over some time between changing background of view
 */
class BackgroundRecolor : Transition {

    @JvmOverloads
    constructor()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Other kinds of background record nothing, which later makes createAnimator return null.
     */
    private fun recordBackgroundColor(transitionValues: TransitionValues) {
        val bg = transitionValues.view.background
        if (bg != null && bg is ColorDrawable) {
            transitionValues.values[PROP_BG] = bg.color
        }
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        recordBackgroundColor(transitionValues)
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        recordBackgroundColor(transitionValues)
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        val start = startValues?.values?.get(PROP_BG)
        val end = endValues?.values?.get(PROP_BG)

        if (start != null && start is Int && end != null && end is Int) {
            val bg = endValues!!.view.background
            return if (bg is ColorDrawable) {
                // The drawable is reset to the start colour so the view shows the old colour until
                // the animator's first frame.
                bg.color = start
                ObjectAnimator.ofObject(bg, "color", ArgbEvaluator(), start, end)
            } else {
                null
            }
        }
        return null
    }

    private companion object {
        /**
         * The prefixed key keeps this value apart from entries other transitions put in the same
         * values map.
         */
        private const val PROP_BG: String = "de.belnoza.util.transitions:background_recolor:background"
    }

}
