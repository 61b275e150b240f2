/*
 * Turns the inflated select-provider layout into typed references. bind looks up three required
 * children under the given root and fails at the first missing one with that view's resource name,
 * and getRoot hands back the root as the LinearLayout it was cast to.
 */
package databinding

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import de.belnoza.belnoza.R

/**
 * View binding for layout activity_select_provider: the toolbar with its search field and the
 * Compose view holding the provider list.
 */
class SelectProviderBinding(
    private val rootView: LinearLayout,
    val composeView: ComposeView,
    val toolbar: Toolbar,
    val toolbarSearch: EditText
) : ViewBinding {

    /**
     * Returns the same LinearLayout that bind cast and stored; no new lookup happens.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): SelectProviderBinding {
            // T is inferred from each constructor parameter, so every lookup comes back as that
            // view type; a null result becomes a NullPointerException naming the full resource
            // name.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments run left to right: a root that is not a LinearLayout fails with
            // ClassCastException before any lookup, then compose_view, toolbar and toolbar_search
            // are checked in that order.
            return SelectProviderBinding(
                rootView as LinearLayout,
                required(R.id.compose_view),
                required(R.id.toolbar),
                required(R.id.toolbar_search)
            )
        }
    }
}
