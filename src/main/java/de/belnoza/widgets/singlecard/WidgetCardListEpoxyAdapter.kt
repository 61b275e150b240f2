/*
 * Holds the grid's models and replaces them all on each update, with Epoxy diffing applying only
 * the changes.
 */
package de.belnoza.widgets.singlecard

import com.airbnb.epoxy.EpoxyAdapter
import com.airbnb.epoxy.EpoxyModel

class WidgetCardListEpoxyAdapter : EpoxyAdapter() {

    init {
        enableDiffing()
    }

    fun updateEntries(entries: List<EpoxyModel<*>>) {
        models.clear()
        models.addAll(entries)
        notifyModelsChanged()
    }

}
