/*
 * Animates a view's background colour from its value before a scene change to its value after it.
 * Both capture methods store the colour under one key, but only when the background is a
 * ColorDrawable. createAnimator needs that key in both captures and a ColorDrawable on the end
 * view; otherwise it returns null and the view is not animated.
 */
package de.belnoza.util.transitions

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
 * recolors the background of a view from startcolor to endcolor,
 * if not both values of the background drawable are a color
 * no anim is created
 */
class BackgroundRecolor : Transition {

    constructor() : super()
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun captureStartValues(transitionValues: TransitionValues) {
        captureBackgroundColor(transitionValues)
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        captureBackgroundColor(transitionValues)
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {
        startValues ?: return null
        endValues ?: return null
        (startValues.values?.get(PROPNAME_BACKGROUND) as? Int)?.let { startColor ->
            (endValues.values?.get(PROPNAME_BACKGROUND) as? Int)?.let { endColor ->
                val background = endValues.view.background as? ColorDrawable
                if (background != null) {
                    // Resets the drawable to the start colour first, so the first frame does not
                    // show the end colour; a red-to-blue change starts on red.
                    background.color = startColor
                    // ArgbEvaluator blends each channel separately, so halfway between opaque
                    // black and opaque white gives mid-grey.
                    return ObjectAnimator.ofObject(background, "color", ArgbEvaluator(), startColor, endColor)
                }
            }
        }
        return null
    }

    companion object {

        /**
         * Prefixed with package and class so it does not clash with keys that other transitions
         * store in the same map.
         */
        private const val PROPNAME_BACKGROUND = "de.belnoza.util.transitions:background_recolor:background"

        private fun captureBackgroundColor(values: TransitionValues) {
            val view = values.view
            val background = view.background
            if (background != null && background is ColorDrawable) {
                values.values[PROPNAME_BACKGROUND] = background.color
            }
        }
    }

}
