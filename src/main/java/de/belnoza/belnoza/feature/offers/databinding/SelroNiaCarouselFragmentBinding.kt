/*
 * Binds one carousel story page under a FrameLayout root. It resolves the action button, image,
 * background card, title, toolbar and touch overlay by id, and fails at bind time if any of them
 * is missing.
 */
package de.belnoza.belnoza.feature.offers.databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import de.belnoza.belnoza.feature.offers.R
import de.belnoza.belnoza.feature.offers.offerstories.gallery.util.StoryBackgroundCardView
import de.belnoza.belnoza.feature.offers.offerstories.gallery.util.StoryToolbar

/**
 * View binding for layout offer_story_carousel_fragment: one carousel story page.
 */
class SelroNiaCarouselFragmentBinding(
    private val rootView: FrameLayout,
    val actionButton: Button,
    val image: ImageView,
    val storyBackground: StoryBackgroundCardView,
    val title: TextView,
    val toolbar: StoryToolbar,
    val touchOverlay: View
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): SelroNiaCarouselFragmentBinding {
            // Throws NullPointerException naming the resource of the first missing id.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments follow constructor order. A root that is not a FrameLayout throws
            // ClassCastException.
            return SelroNiaCarouselFragmentBinding(
                rootView as FrameLayout,
                required(R.id.action_button),
                required(R.id.image),
                required(R.id.story_background),
                required(R.id.title),
                required(R.id.toolbar),
                required(R.id.touch_overlay)
            )
        }
    }
}
