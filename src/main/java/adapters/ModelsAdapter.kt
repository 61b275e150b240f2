package adapters

import com.airbnb.epoxy.EpoxyAdapter
import com.airbnb.epoxy.EpoxyModel

/**
 * A list adapter that shows the models it was last given.
 */
class ModelsAdapter : EpoxyAdapter() {
    fun setModels(newModels: List<EpoxyModel<*>>) {
        models.clear()
        models.addAll(newModels)
        notifyDataSetChanged()
    }
}
