/*
 * Inflates a layout with a bordered container and a funding source row for the case where no
 * top-up method has been chosen, and exposes the row through a public binding that callers fill.
 */
package de.belnoza.pay.ui.topup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.payment.form.FundingSourceItemView
import app.viewbinding.ViewLookup
import databinding.TopUpNoMethodSelectedBinding
import de.belnoza.belnoza.library.common_ui.common.view.cutoutborderedlayout.CutoutBorderedLayout
import de.belnoza.belnoza.pay.R

class TopUpNoMethodSelectedView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {
    val binding: TopUpNoMethodSelectedBinding

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.top_up_no_method_selected_view, this, false)
        addView(view)
        // missingId moves forward before each lookup, so the exception names the first absent
        // view; the bordered container is required but not kept, and the root must be a
        // LinearLayout or the cast throws.
        binding = run {
            // id of the view currently looked up, reported when it is missing
            var missingId = R.id.bordered_container_layout
            if ((ViewLookup.findChildViewById(R.id.bordered_container_layout, view) as CutoutBorderedLayout?) != null) {
                missingId = R.id.funding_source_item_view
                val fundingSourceItemView =
                    ViewLookup.findChildViewById(R.id.funding_source_item_view, view) as FundingSourceItemView?
                if (fundingSourceItemView != null) {
                    view as LinearLayout
                    return@run TopUpNoMethodSelectedBinding(fundingSourceItemView)
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
    }
}
