package listmodels

import com.airbnb.epoxy.o_2
import com.airbnb.epoxy.w_2
import logging.Logger

/**
 * This class is like [o_2], but when replacing the models fails with an
 * [IllegalStateException] it logs the models that share an id instead of crashing.
 */
class DiffingEpoxyAdapter : o_2() {

    init {
        Q()
    }

    fun replaceModels(models: Collection<w_2<*>>) {
        try {
            val modelList = j
            // The list from j is cleared and refilled in place rather than replaced.
            modelList.clear()
            modelList.addAll(models)
            R()
        } catch (exception: IllegalStateException) {
            // Models whose a_5 value occurs more than once are logged; the exception is not
            // rethrown.
            val duplicates = models
                .groupBy { it.a_5 }
                .filterValues { it.size > 1 }
            Logger.warn(exception, "DiffingEpoxyAdapter duplicates detected: " +
                    duplicates.values.flatten()
            )
        }
    }
}
