package controllers

import com.airbnb.epoxy.EpoxyAdapter
import com.airbnb.epoxy.EpoxyModel

/**
 * Shows the models it is given, rebinding only those that changed.
 */
class SimpleModelController : EpoxyAdapter() {
    init {
        enableDiffing()
    }

    fun setModels(newModels: List<EpoxyModel<*>>) {
        models.clear()
        models.addAll(newModels)
        notifyModelsChanged()
    }
}
