package de.belnoza.ui.cards.detail.coupons

import com.airbnb.epoxy.EpoxyAdapter
import com.airbnb.epoxy.EpoxyModel

class CouponsEpoxyController : EpoxyAdapter() {
    var state: AlreLinUiState? = null

    /**
     * With diffing on, Epoxy updates only the models that changed instead of rebinding the whole
     * list.
     */
    init {
        enableDiffing()
    }

    /**
     * Replaces the shown models; with diffing on only the changed ones are rebound.
     */
    fun replaceModels(newModels: List<EpoxyModel<*>>) {
        models.clear()
        models.addAll(newModels)
        notifyModelsChanged()
    }
}
