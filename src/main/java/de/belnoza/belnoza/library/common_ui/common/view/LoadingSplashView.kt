/*
 * Shows a Lottie animation with a title, an optional description and up to two optional buttons,
 * all taken from a LoadingSplashModel. The constructor inflates the layout and gathers its
 * children into a binding, and fails at once if any child is absent. setModel then fills every
 * part and swaps the animation listener, so the same view can be reused for a new model.
 */
package de.belnoza.belnoza.library.common_ui.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import databinding.LoadingSplashBinding
import de.belnoza.belnoza.library.common_ui.R
import app.account.clicks.LoadingSplashModel

class LoadingSplashView : ConstraintLayout {

  private val binding: LoadingSplashBinding

  /**
   * Listener added for the current model; it is kept so the next setModel can remove it.
   */
  private var animationListener: LoadingSplashAnimationListener? = null

  constructor(
    context: Context,
    attrs: AttributeSet? = null,
  ) : super(context, attrs, DEFAULT_STYLE) {
    // Inflating with this view as root attaches the layout's children directly to it, which the id
    // lookups below rely on.
    LayoutInflater.from(context).inflate(R.layout.loading_splash, this)
    // Look up the inflated children; the id of the first missing one is reported
    binding = run {
      var missingId = 2131296623
      val descriptionText = ViewBindings.findChildViewById<View>(this, 2131296623) as MaterialTextView?
      if (descriptionText != null) {
        missingId = 2131296783
        // Both Guidelines must exist, but neither is kept in the binding.
        if ((ViewBindings.findChildViewById<View>(this, 2131296783) as Guideline?) != null) {
          missingId = 2131296784
          if ((ViewBindings.findChildViewById<View>(this, 2131296784) as Guideline?) != null) {
            missingId = 2131296894
            val animationView = ViewBindings.findChildViewById<View>(this, 2131296894) as LottieAnimationView?
            if (animationView != null) {
              missingId = 2131297000
              val negativeAction = ViewBindings.findChildViewById<View>(this, 2131297000) as MaterialButton?
              if (negativeAction != null) {
                missingId = 2131297142
                val positiveAction = ViewBindings.findChildViewById<View>(this, 2131297142) as MaterialButton?
                if (positiveAction != null) {
                  missingId = 2131297412
                  val titleText = ViewBindings.findChildViewById<View>(this, 2131297412) as MaterialTextView?
                  if (titleText != null) {
                    return@run LoadingSplashBinding(descriptionText, animationView, negativeAction, positiveAction, titleText)
                  }
                }
              }
            }
          }
        }
      }
      val resourceName = resources.getResourceName(missingId)
      // Construction fails here, naming the resource, rather than leaving a null view for setModel
      // to hit later.
      throw NullPointerException("Missing required view with ID: " + resourceName)
    }
  }

  /** Loads the given Lottie animations ahead, so the states that show them don't wait for them. */
  fun preloadAnimations(animations: List<Int>) {
    animations.forEach { com.airbnb.lottie.LottieCompositionFactory.fromRawRes(context, it) }
  }

  fun setModel(loadingSplashModel: LoadingSplashModel) {
    with(binding) {
      animationView.run {
        setAnimation(loadingSplashModel.lottieAnimation)
        // INFINITE loops the animation; 0 means no repeats, so it plays once and then ends.
        repeatCount = if (loadingSplashModel.isAnimationLoop) Animation.INFINITE else 0
        playAnimation()
      }

      titleText.apply {
        setText(loadingSplashModel.title)
        // A null gravity falls back to centred text; the description follows the same rule.
        gravity = loadingSplashModel.gravity ?: Gravity.CENTER
      }

      loadingSplashModel.description?.let { description ->
        descriptionText.apply {
          visibility = VISIBLE
          setText(description)
          gravity = loadingSplashModel.gravity ?: Gravity.CENTER
        }
      } ?: kotlin.run {
        // GONE rather than INVISIBLE, so a missing description takes up no space.
        descriptionText.visibility = GONE
      }

      // The action splits into a label resource id and a click callback.
      // if/else, not let/elvis: the colours' let below gives null without colours, which an elvis would take as no action
      val positive = loadingSplashModel.positiveAction
      if (positive != null) {
        val (labelId, click) = positive
        positiveAction.apply {
          visibility = VISIBLE
          // setText with an Int resolves a string resource, so labelId must be a string resource
          // id.
          setText(labelId)
          setOnClickListener { click() }
        }

        // The pair is (background, text). Without it, the button keeps whatever colours an earlier
        // setModel gave it.
        loadingSplashModel.positiveActionColors?.let { pair ->
          positiveAction.apply {
            setBackgroundColor(pair.first)
            setTextColor(pair.second)
          }
        }
      } else {
        positiveAction.visibility = GONE
      }

      // Same labelled-callback shape as the positive action, but without colour options.
      loadingSplashModel.negativeAction?.let { (labelId, click) ->
        negativeAction.apply {
          visibility = VISIBLE
          setText(labelId)
          setOnClickListener { click() }
        }
      } ?: kotlin.run {
        negativeAction.visibility = GONE
      }

      // The previous model's listener is replaced; the model passed here gets its onAnimationEnd.
      animationListener?.let { animationView.removeAnimatorListener(it) }
      animationListener = LoadingSplashAnimationListener(loadingSplashModel)
      // The !! cannot fail, because the field was assigned on the line above.
      animationView.addAnimatorListener(animationListener!!)
    }
  }

  companion object {
    /**
     * Passed as defStyleAttr, so no theme attribute supplies default styling.
     */
    private const val DEFAULT_STYLE = 0
  }
}
