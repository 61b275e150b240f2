/*
 * Binds the flyer page layout under a NestedScrollView root. The page's scrollView field refers to
 * that root rather than to a child.
 */
package de.belnoza.belnoza.feature.offers.databinding

import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import de.belnoza.belnoza.feature.offers.R
import de.belnoza.belnoza.library.common_ui.common.view.image.FixedHeightToWidthRatioImageView

/**
 * View binding for layout flyer_page_fragment.
 */
class FlyerPageFragmentBinding(
    private val rootView: NestedScrollView,
    val composeView: ComposeView,
    val imageView: FixedHeightToWidthRatioImageView,
    val scrollView: NestedScrollView,
    val subtitleView: TextView,
    val titleView: TextView
) : ViewBinding {

    override fun getRoot(): NestedScrollView = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): FlyerPageFragmentBinding {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments are positional, and scrollView receives the same object as the root.
            return FlyerPageFragmentBinding(
                rootView as NestedScrollView,
                required(R.id.compose_view),
                required(R.id.image_view),
                rootView,
                required(R.id.subtitle_view),
                required(R.id.title_view)
            )
        }
    }
}
