package de.belnoza.ui.cards.detail.coupons

import com.airbnb.epoxy.EpoxyAdapter

class CouponsEpoxyController : EpoxyAdapter() {
    var state: AlreLinUiState? = null

    /**
     * With diffing on, Epoxy updates only the models that changed instead of rebinding the whole
     * list.
     */
    init {
        enableDiffing()
    }
}
