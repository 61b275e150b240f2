/*
 * Card view that inflates its product layout into itself when it is built and exposes the binding
 * so callers can fill in the product fields.
 */
package de.belnoza.belnoza.feature.offers.offerstories.gallery.story.clickout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.google.android.material.card.MaterialCardView

import databinding.OfferStoryClickoutCollectionProductViewBinding

class ClickoutProductView(context: Context, attrs: AttributeSet?) :
    MaterialCardView(context, attrs) {

    val binding = OfferStoryClickoutCollectionProductViewBinding
        .inflate(LayoutInflater.from(getContext()), this, true)
}
