/*
 * A custom ConstraintLayout that inflates a splash layout, binds its child views once at
 * construction, and then shows a LoadingSplashModel: a Lottie animation, a title, an optional
 * description and up to two optional action buttons. bindViews runs from the binding initializer,
 * so a layout missing any expected child fails construction with a NullPointerException that names
 * that view's resource. setModel can be called more than once. Each call sets the visibility of
 * the optional parts again and swaps the single animation listener, so only the latest model's end
 * callback runs.
 */
package de.belnoza.common.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import databinding.LoadingSplashBinding

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

import viewutil.ViewBindingHelper

import de.belnoza.belnoza.R

import splash.ActionClickListener
import splash.LoadingSplashModel

class LoadingSplashView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Repeat count that plays the animation once, used when the model does not ask to repeat.
     */
    private companion object {
        const val ZERO = 0
    }

    /**
     * Built in the property initializer, so the views are inflated and checked before any setModel
     * call can use them.
     */
    private val binding = bindViews()

    /**
     * Listener for the model last passed to setModel, kept so that the next call can detach it.
     */
    private var animatorListener: ModelAnimationListener? = null

    /**
     * Inflates the layout into this view and looks up the children in a fixed order. missingId is
     * updated before each lookup, so the thrown message names the first view that is absent. The
     * two guidelines are only checked for presence and are not stored in the binding.
     */
    private fun bindViews(): LoadingSplashBinding {
        LayoutInflater.from(context).inflate(R.layout.loading_splash_view, this)
        // Id of the view that is currently looked up, reported if it is missing
        var missingId = R.id.description_text
        val descriptionText = ViewBindingHelper.findChildViewById(R.id.description_text, this) as MaterialTextView?
        if (descriptionText != null) {
            missingId = R.id.guideline_1
            if ((ViewBindingHelper.findChildViewById(R.id.guideline_1, this) as Guideline?) != null) {
                missingId = R.id.guideline_2
                if ((ViewBindingHelper.findChildViewById(R.id.guideline_2, this) as Guideline?) != null) {
                    missingId = R.id.lottie_animation
                    val lottieAnimation =
                        ViewBindingHelper.findChildViewById(R.id.lottie_animation, this) as LottieAnimationView?
                    if (lottieAnimation != null) {
                        missingId = R.id.negative_action
                        val negativeAction =
                            ViewBindingHelper.findChildViewById(R.id.negative_action, this) as MaterialButton?
                        if (negativeAction != null) {
                            missingId = R.id.positive_action
                            val positiveAction =
                                ViewBindingHelper.findChildViewById(R.id.positive_action, this) as MaterialButton?
                            if (positiveAction != null) {
                                missingId = R.id.title_text
                                val titleText =
                                    ViewBindingHelper.findChildViewById(R.id.title_text, this) as MaterialTextView?
                                if (titleText != null) {
                                    return LoadingSplashBinding(
                                        descriptionText,
                                        lottieAnimation,
                                        negativeAction,
                                        positiveAction,
                                        titleText
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun setModel(loadingSplashModel: LoadingSplashModel) {
        binding.lottieAnimation.setAnimation(loadingSplashModel.animation)
        // A repeat value of true loops forever; any other value gives ZERO, so the animation plays
        // once.
        binding.lottieAnimation.repeatCount = when (loadingSplashModel.repeat) {
            true -> ValueAnimator.INFINITE
            else -> ZERO
        }
        binding.lottieAnimation.playAnimation()

        binding.titleText.setText(loadingSplashModel.title)
        // Without a model gravity the title is centred, and the description below uses the same
        // fallback.
        binding.titleText.gravity = loadingSplashModel.gravity ?: Gravity.CENTER

        // A null description sets the text view to GONE, so it takes no space in the layout.
        loadingSplashModel.description?.also {
            binding.descriptionText.visibility = VISIBLE
            binding.descriptionText.setText(it)
            binding.descriptionText.gravity = loadingSplashModel.gravity ?: Gravity.CENTER
        } ?: run {
            binding.descriptionText.visibility = GONE
        }

        loadingSplashModel.positiveAction?.also {
            binding.positiveAction.visibility = VISIBLE
            binding.positiveAction.setText(it.first)
            binding.positiveAction.setOnClickListener(
                ActionClickListener(0, it.second)
            )
            // Colors are applied only when given: the first value becomes the background and the
            // second the text color. Otherwise the button keeps the colors it already has.
            loadingSplashModel.positiveColors?.also { colors ->
                binding.positiveAction.setBackgroundColor(colors.first)
                binding.positiveAction.setTextColor(colors.second)
            }
        } ?: run {
            binding.positiveAction.visibility = GONE
        }

        // The negative button follows the same show-or-hide rule but has no color settings.
        loadingSplashModel.negativeAction?.also {
            binding.negativeAction.visibility = VISIBLE
            binding.negativeAction.setText(it.first)
            binding.negativeAction.setOnClickListener(
                com.checkout.android_sdk.View.c_2(4, it.second)
            )
        } ?: run {
            binding.negativeAction.visibility = GONE
        }

        // The previous model's listener is replaced, so only the current model receives the end
        // callback.
        animatorListener?.let { binding.lottieAnimation.removeAnimatorListener(it) }
        animatorListener = ModelAnimationListener(loadingSplashModel)
        binding.lottieAnimation.addAnimatorListener(animatorListener!!)
    }

    private class ModelAnimationListener(
        private val model: LoadingSplashModel
    ) : Animator.AnimatorListener {
        /**
         * Runs the model's optional end callback; the other animator events are ignored.
         */
        override fun onAnimationEnd(animation: Animator) {
            model.onAnimationEnd?.invoke()
        }

        override fun onAnimationStart(animation: Animator) = Unit
        override fun onAnimationCancel(animation: Animator) = Unit
        override fun onAnimationRepeat(animation: Animator) = Unit
    }

}
