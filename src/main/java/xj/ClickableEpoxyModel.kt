/*
 * A row whose only job is to pass taps on its root view to the supplied callback; its holder binds
 * no child views and the model keeps the base class equality.
 */
package xj

import android.view.View
import android.view.ViewParent
import app.base.BaseViewHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import de.belnoza.belnoza.R

class ClickableEpoxyModel(
    val clickListener: (v: View) -> Unit
) : EpoxyModelWithHolder<ClickableEpoxyModel.ClickableHolder>() {

    override fun bind(holder: ClickableHolder) {
        holder.rootView.setOnClickListener { clickListener(it) }
    }

    override fun getDefaultLayout() = R.layout.epoxy_card_detail_clickable

    override fun createNewHolder(viewParent: ViewParent): ClickableHolder = ClickableHolder()

    class ClickableHolder : BaseViewHolder()
}
