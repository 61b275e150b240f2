/*
 * Binds the carousel page layout by looking up its compose, image and title views under a
 * LinearLayout root.
 */
package de.belnoza.belnoza.feature.offers.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import de.belnoza.belnoza.feature.offers.R

/**
 * View binding for layout carousel_page_fragment.
 */
class CarouselPageFragmentBinding(
    private val rootView: LinearLayout,
    val composeView: ComposeView,
    val imageView: ImageView,
    val titleView: TextView
) : ViewBinding {

    /**
     * The narrowed return type lets callers use the LinearLayout without a cast.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): CarouselPageFragmentBinding {
            // Searches only the root's direct children. A missing id throws a NullPointerException
            // that names the resource.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Casting the root throws ClassCastException if the layout's root is not a
            // LinearLayout.
            return CarouselPageFragmentBinding(
                rootView as LinearLayout,
                required(R.id.compose_view),
                required(R.id.image_view),
                required(R.id.title_view)
            )
        }
    }
}
