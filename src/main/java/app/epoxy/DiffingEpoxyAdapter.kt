/*
 * Replaces the adapter's whole model list in one call with diffing enabled, logging instead of
 * throwing when the update raises IllegalStateException.
 */
package app.epoxy

import com.airbnb.epoxy.EpoxyAdapter
import com.airbnb.epoxy.EpoxyModel
import logging.Logger

class DiffingEpoxyAdapter : EpoxyAdapter() {
    init {
        enableDiffing()
    }

    fun setModelsSafely(models: Collection<EpoxyModel<*>>) {
        with(this.models) {
            try {
                clear()
                addAll(models)
                notifyModelsChanged()
            } catch (e: IllegalStateException) {
                // Groups the incoming models by id and keeps only ids shared by two or more
                // models; the log prints those models.
                val usedKeys = models.groupBy(EpoxyModel<*>::id).filterValues { it.size > 1 }
                Logger.error(e, "DiffingEpoxyAdapter duplicates detected: ${usedKeys.values.joinToString()}")
            }
        }
    }
}
