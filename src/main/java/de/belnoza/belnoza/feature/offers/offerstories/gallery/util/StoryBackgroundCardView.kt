/*
 * Layout that inflates its background card binding into itself and fades the card's background
 * from its current color to a new one.
 */
package de.belnoza.belnoza.feature.offers.offerstories.gallery.util

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import databinding.OfferStoryBackgroundCardViewBinding

class StoryBackgroundCardView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {
    val binding = OfferStoryBackgroundCardViewBinding
        .inflate(LayoutInflater.from(getContext()), this, true)

    fun animateBackgroundColor(colorInt: Int) {
        // The animator calls setCardBackgroundColor on the card and blends each ARGB channel over
        // 500 ms, starting from the card's current default color.
        val colorAnim = ObjectAnimator.ofObject(
            binding.root,
            "cardBackgroundColor",
            ArgbEvaluator(),
            binding.root.cardBackgroundColor.defaultColor,
            colorInt
        )
        colorAnim.duration = 500
        colorAnim.start()
    }
}
