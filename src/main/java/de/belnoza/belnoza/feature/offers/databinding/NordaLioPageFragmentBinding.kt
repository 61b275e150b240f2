/*
 * Binds the related-offers page layout: a ConstraintLayout root holding a RecyclerView.
 */
package de.belnoza.belnoza.feature.offers.databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import de.belnoza.belnoza.feature.offers.R

/**
 * View binding for layout related_offers_page_fragment.
 */
class NordaLioPageFragmentBinding(
    private val rootView: ConstraintLayout,
    val constraintLayout: ConstraintLayout,
    val recyclerView: RecyclerView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): NordaLioPageFragmentBinding {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // constraintLayout receives the root itself, so only recycler_view is looked up.
            return NordaLioPageFragmentBinding(
                rootView as ConstraintLayout,
                rootView,
                required(R.id.recycler_view)
            )
        }
    }
}
