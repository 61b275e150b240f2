/*
 * Binds a clickout story page under a FrameLayout root. Besides the background, button, container
 * and toolbar, it resolves four product views, each under its own id. A layout with fewer than
 * four product slots therefore fails to bind.
 */
package de.belnoza.belnoza.feature.offers.databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import de.belnoza.belnoza.feature.offers.R
import de.belnoza.belnoza.feature.offers.offerstories.gallery.story.clickout.ClickoutProductView
import de.belnoza.belnoza.feature.offers.offerstories.gallery.util.StoryBackgroundCardView
import de.belnoza.belnoza.feature.offers.offerstories.gallery.util.StoryToolbar

/**
 * View binding for layout offer_story_clickout_fragment: a clickout story page with up to four
 * products.
 */
class SelroNiaClickoutFragmentBinding(
    private val rootView: FrameLayout,
    val background: StoryBackgroundCardView,
    val button: Button,
    val container: View,
    val selroNiaClickoutClickoutProductViewOne: ClickoutProductView,
    val selroNiaClickoutClickoutProductViewTwo: ClickoutProductView,
    val selroNiaClickoutClickoutProductViewThree: ClickoutProductView,
    val selroNiaClickoutClickoutProductViewFour: ClickoutProductView,
    val toolbar: StoryToolbar
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): SelroNiaClickoutFragmentBinding {
            // Throws NullPointerException naming the missing id's resource.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The four product views are passed in order one to four, matching the constructor.
            // Swapping two ids would swap the fields without any error.
            return SelroNiaClickoutFragmentBinding(
                rootView as FrameLayout,
                required(R.id.background),
                required(R.id.button),
                required(R.id.container),
                required(R.id.selro_nia_clickout_clickout_product_view_one),
                required(R.id.selro_nia_clickout_clickout_product_view_two),
                required(R.id.selro_nia_clickout_clickout_product_view_three),
                required(R.id.selro_nia_clickout_clickout_product_view_four),
                required(R.id.toolbar)
            )
        }
    }
}
