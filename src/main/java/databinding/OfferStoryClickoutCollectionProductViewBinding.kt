/*
 * Binds one product tile of a clickout story. inflate builds the tile from its layout and attaches
 * it only on request. bind casts the root to ConstraintLayout and resolves the image, badge, brand
 * logo, prices, price container and title below it. Each lookup throws NullPointerException naming
 * the missing id, so a partial tile never yields a binding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import de.belnoza.belnoza.R

/**
 * View binding for layout offer_story_clickout_collection_product_view: one product of a clickout
 * story (image, badge, brand logo, title and prices).
 */
class OfferStoryClickoutCollectionProductViewBinding(
    private val rootView: ConstraintLayout,
    val image: AppCompatImageView,
    val selroNiaClickoutProductBadgeTitle: TextView,
    val selroNiaClickoutProductBrandLogo: AppCompatImageView,
    val selroNiaClickoutProductOldPrice: TextView,
    val selroNiaClickoutProductPrice: TextView,
    val selroNiaClickoutProductPriceContainer: View,
    val selroNiaClickoutProductTitle: TextView
) : ViewBinding {

    /**
     * Returns the tile root cast in bind.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OfferStoryClickoutCollectionProductViewBinding {
            // attachToRoot stays false so the tile view, not parent, is returned; a non-null
            // parent still shapes its layout params.
            val root = inflater.inflate(R.layout.offer_story_clickout_collection_product_view, parent, false)
            // Attaching is done by hand afterwards; with attachToParent true but a null parent,
            // the tile is left detached without error.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): OfferStoryClickoutCollectionProductViewBinding {
            // findChildViewById skips the root and searches only its descendants.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return OfferStoryClickoutCollectionProductViewBinding(
                rootView as ConstraintLayout,
                required(R.id.image),
                required(R.id.selro_nia_clickout_product_badge_title),
                required(R.id.selro_nia_clickout_product_brand_logo),
                required(R.id.selro_nia_clickout_product_old_price),
                required(R.id.selro_nia_clickout_product_price),
                required(R.id.selro_nia_clickout_product_price_container),
                required(R.id.selro_nia_clickout_product_title)
            )
        }
    }
}
