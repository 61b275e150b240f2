/*
 * Shows the static no_coupons_hint layout through a holder that binds no views, so every instance
 * renders the same.
 */
package app.cards.models

import android.view.ViewParent
import com.airbnb.epoxy.EpoxyModelWithHolder
import de.belnoza.belnoza.R
import ui.mvi.ViewBindingHolder

class NoCouponsHintEpoxyModel : EpoxyModelWithHolder<NoCouponsHintEpoxyModel.NoCouponsHintHolder>() {

    override fun createNewHolder(viewParent: ViewParent): NoCouponsHintHolder {
        return NoCouponsHintHolder()
    }

    override fun getDefaultLayout(): Int {
        return R.layout.no_coupons_hint
    }

    class NoCouponsHintHolder : ViewBindingHolder()
}
