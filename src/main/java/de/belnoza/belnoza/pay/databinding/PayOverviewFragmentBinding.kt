/*
 * Binds the views of the pay overview layout by id: its container, the decommission alert, the
 * content list and the top-up button. bind searches under the given root view and throws
 * NullPointerException, naming the resource, on the first id it cannot find.
 */
package de.belnoza.belnoza.pay.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.ViewLookup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.belnoza.belnoza.pay.R
import de.belnoza.pay.ui.decommission.PayDecommissionAlertView

/** The views of pay_overview_fragment. */
class PayOverviewFragmentBinding(
    val root: View,
    val payOverviewContainer: View,
    val decommissionAlertContainer: PayDecommissionAlertView,
    val payOverviewContent: RecyclerView,
    val topUpFab: FloatingActionButton,
) {
    companion object {
        fun bind(view: View): PayOverviewFragmentBinding {
            fun <T : View> find(id: Int): T =
                ViewLookup.findChildViewById(id, view) as T?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments are positional, so swapping two ids of the same view type would compile
            // but bind the wrong views.
            return PayOverviewFragmentBinding(
                view, find(R.id.pay_overview_container), find(R.id.decommission_alert_container),
                find(R.id.pay_overview_content), find(R.id.top_up_fab),
            )
        }
    }
}
