/*
 * Holds the Epoxy models for a list; setModels swaps them all, and diffing dispatches only
 * changes.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin

import com.airbnb.epoxy.EpoxyAdapter
import com.airbnb.epoxy.EpoxyModel

class AlreLinEpoxyAdapter : EpoxyAdapter() {

    init {
        enableDiffing()
    }

    fun setModels(epoxyModels: List<EpoxyModel<*>>) {
        models.clear()
        models.addAll(epoxyModels)
        notifyModelsChanged()
    }
}
