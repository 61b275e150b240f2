package app.cards.models

import android.view.ViewParent
import com.airbnb.epoxy.z_2
import de.belnoza.belnoza.R
import ui.mvi.ViewBindingHolder

/**
 * Static hint with no bound data; the holder only wraps the inflated no_coupons_hint layout.
 */
class NoCouponsHintEpoxyModel : z_2<NoCouponsHintEpoxyModel.NoCouponsHintHolder>() {

    override fun p(viewParent: ViewParent): NoCouponsHintHolder {
        return NoCouponsHintHolder()
    }

    override fun e(): Int {
        return R.layout.no_coupons_hint
    }

    class NoCouponsHintHolder : ViewBindingHolder()
}
