/*
 * Holds the store finder's Epoxy models; each call replaces the whole list, and with diffing
 * enabled only changed cards get updated.
 */
package de.belnoza.ui.storefinder

import com.airbnb.epoxy.EpoxyAdapter
import com.airbnb.epoxy.EpoxyModel

class StoreFinderEpoxyAdapter : EpoxyAdapter() {

    init {
        enableDiffing()
    }

    fun setModels(epoxyModels: List<EpoxyModel<*>>) {
        models.clear()
        models.addAll(epoxyModels)
        notifyModelsChanged()
    }

    fun clearModels() {
        models.clear()
        notifyModelsChanged()
    }
}
