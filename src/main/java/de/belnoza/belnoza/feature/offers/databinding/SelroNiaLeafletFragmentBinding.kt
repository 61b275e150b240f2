/*
 * Binds one leaflet story page under a FrameLayout root. It resolves the leaflet image, open-offer
 * button, background card, toolbar and touch area, and fails at bind time if any of them is
 * missing.
 */
package de.belnoza.belnoza.feature.offers.databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import de.belnoza.belnoza.feature.offers.R
import de.belnoza.belnoza.feature.offers.offerstories.gallery.util.StoryBackgroundCardView
import de.belnoza.belnoza.feature.offers.offerstories.gallery.util.StoryToolbar

/**
 * View binding for layout offer_story_leaflet_fragment: one leaflet story page.
 */
class SelroNiaLeafletFragmentBinding(
    private val rootView: FrameLayout,
    val leafletImage: ImageView,
    val openOfferButton: Button,
    val storyBackground: StoryBackgroundCardView,
    val storyToolbar: StoryToolbar,
    val touchArea: View
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): SelroNiaLeafletFragmentBinding {
            // Throws NullPointerException naming the resource of the missing id.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments are positional. Casting a root that is not a FrameLayout throws
            // ClassCastException.
            return SelroNiaLeafletFragmentBinding(
                rootView as FrameLayout,
                required(R.id.leaflet_image),
                required(R.id.open_offer_button),
                required(R.id.story_background),
                required(R.id.story_toolbar),
                required(R.id.touch_area)
            )
        }
    }
}
