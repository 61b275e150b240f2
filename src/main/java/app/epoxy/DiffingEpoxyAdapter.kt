package app.epoxy

import com.airbnb.epoxy.o_2
import com.airbnb.epoxy.v_2
import logging.Logger

class DiffingEpoxyAdapter : o_2() {
    init {
        R()
    }

    fun setModelsSafely(models: Collection<v_2<*>>) {
        with(j) {
            try {
                clear()
                addAll(models)
                S()
            } catch (e: IllegalStateException) {
                val usedKeys = models.groupBy(v_2<*>::a).filterValues { it.size > 1 }
                Logger.error(e, "DiffingEpoxyAdapter duplicates detected: ${usedKeys.values.joinToString()}")
            }
        }
    }
}
