/*
 * Shows the coupon_no_filter_results layout under a fixed id. On bind it sets up the reset button:
 * hidden when no reset callback is given, otherwise visible in the provider's brand and contrast
 * colors and wired to the callback.
 */
package app.cards.models

import android.view.View
import android.view.ViewParent
import app.cards.base.ProviderStyleSource
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.button.MaterialButton
import de.belnoza.belnoza.R
import ui.mvi.ViewBindingHolder

class NoFilterResultsEpoxyModel(
    private val onResetClick: (() -> Unit)?,
    private val styleProvider: ProviderStyleSource
) : EpoxyModelWithHolder<NoFilterResultsEpoxyModel.NoFilterResultsHolder>() {

    init {
        // A constant id makes all instances count as the same item when Epoxy diffs models.
        id("no_filter_results_found")
    }

    override fun createNewHolder(viewParent: ViewParent): NoFilterResultsHolder {
        return NoFilterResultsHolder()
    }

    override fun getDefaultLayout(): Int {
        return R.layout.coupon_no_filter_results
    }

    override fun bind(holder: NoFilterResultsHolder) {
        val button = holder.resetFilterButton
        when (onResetClick) {
            null -> {
                button.visibility = View.GONE
            }

            else -> {
                // onResetClick is a private val, so the smart cast to non-null still holds inside
                // this lambda.
                button.setOnClickListener {
                    onResetClick.invoke()
                }
                button.setBackgroundColor(styleProvider.getBrandColor())
                button.setTextColor(styleProvider.getContrastToneColor())
                button.visibility = View.VISIBLE
            }
        }
    }

    class NoFilterResultsHolder : ViewBindingHolder() {
        val resetFilterButton: MaterialButton by bind(R.id.reset_filter_button)
    }
}
