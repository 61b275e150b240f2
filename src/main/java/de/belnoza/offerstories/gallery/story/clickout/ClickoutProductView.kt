/*
 * Inflates the clickout product layout into a MaterialCardView and builds a ClickoutProductBinding
 * from its children in the constructor. Each required child is looked up by ID in a fixed order.
 * The first lookup that returns null stops the chain, and the constructor throws with that ID's
 * resource name. So an instance only exists with a complete binding, and callers reach the child
 * views through binding.
 */
package de.belnoza.offerstories.gallery.story.clickout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.R
import storybinding.ClickoutProductBinding
import viewbinding.ViewBindingHelper

class ClickoutProductView(context: Context, attrs: AttributeSet) : MaterialCardView(context, attrs) {

    val binding: ClickoutProductBinding

    init {
        // Inflating with this as parent but attachToRoot false lets the layout's params resolve
        // against this card; addView then attaches the view.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.offer_story_clickout_collection_product_view, this, false)
        addView(view)
        // binds the inflated layout's views, throwing for the first missing one
        var id = R.id.offer_story_clickout_product_badge_title
        // bind yields the finished binding. Any null lookup exits missing early and falls through
        // to the throw with id still holding the failed ID. For example, a layout without the old
        // price view produces a message naming offer_story_clickout_product_old_price.
        binding = run bind@{
            run missing@{
                val badgeTitle = ViewBindingHelper.findChildViewById(id, view) as MaterialTextView?
                    ?: return@missing
                id = R.id.offer_story_clickout_product_brand_logo
                val brandLogo = ViewBindingHelper.findChildViewById(id, view) as AppCompatImageView?
                    ?: return@missing
                id = R.id.offer_story_clickout_product_image
                val image = ViewBindingHelper.findChildViewById(id, view) as AppCompatImageView?
                    ?: return@missing
                id = R.id.offer_story_clickout_product_old_price
                val oldPrice = ViewBindingHelper.findChildViewById(id, view) as MaterialTextView?
                    ?: return@missing
                id = R.id.offer_story_clickout_product_price
                val price = ViewBindingHelper.findChildViewById(id, view) as MaterialTextView?
                    ?: return@missing
                id = R.id.offer_story_clickout_product_price_container
                val priceContainer = ViewBindingHelper.findChildViewById(id, view) as ConstraintLayout?
                    ?: return@missing
                id = R.id.offer_story_clickout_product_price_flow
                // The Flow must be present or construction fails, but it is not kept; the binding
                // takes only seven views.
                ViewBindingHelper.findChildViewById(id, view) as Flow?
                    ?: return@missing
                id = R.id.offer_story_clickout_product_title
                val title = ViewBindingHelper.findChildViewById(id, view) as MaterialTextView?
                    ?: return@missing
                return@bind ClickoutProductBinding(
                    badgeTitle, brandLogo, image, oldPrice, price, priceContainer, title
                )
            }
            // id always names the last lookup attempted, which is the one that returned null.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
