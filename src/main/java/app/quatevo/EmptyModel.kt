/*
 * Epoxy model with no bound data that inflates the coupon view-all footer layout through an empty
 * holder.
 */
package app.quatevo

import android.view.ViewParent
import app.base.BaseViewHolder
import com.airbnb.epoxy.EpoxyModelWithHolder

class EmptyModel:EpoxyModelWithHolder<EmptyModel.EmptyHolder>() {
    override fun getDefaultLayout(): Int = R.layout.item_coupon_view_all_footer

    override fun createNewHolder(parent: ViewParent): EmptyHolder {
        return EmptyHolder()
    }

    class EmptyHolder():BaseViewHolder()
}
