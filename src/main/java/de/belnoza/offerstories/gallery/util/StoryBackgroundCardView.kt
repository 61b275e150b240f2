/*
 * Wraps an inflated MaterialCardView in a ConstraintLayout, exposes it through binding, and fades
 * the card's background from its current colour to a new one.
 */
package de.belnoza.offerstories.gallery.util

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView
import de.belnoza.belnoza.R
import storybinding.StoryBackgroundCardBinding

class StoryBackgroundCardView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    val binding: StoryBackgroundCardBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.offer_story_background_card_view, this, false)
        addView(view)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        binding = StoryBackgroundCardBinding(view as MaterialCardView)
    }

    fun animateBackgroundColor(newColor: Int) {
        // Takes the default colour of the card's background state list as the start value, so the
        // fade begins from what the card shows now.
        val currentColor = binding.cardView.cardBackgroundColor.defaultColor
        // ArgbEvaluator interpolates each ARGB channel separately over 500 ms, by way of the
        // card's cardBackgroundColor setter.
        ObjectAnimator.ofObject(
            binding.cardView, "cardBackgroundColor",
            ArgbEvaluator(),
            currentColor,
            newColor
        ).apply {
            duration = 500
            start()
        }
    }
}
