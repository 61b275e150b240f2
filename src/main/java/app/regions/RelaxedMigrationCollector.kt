package app.regions

import kotlinx.coroutines.flow.FlowCollector

/** Forwards the stored relaxed migration flag, using false when it is unset. */
class RelaxedMigrationCollector(
    private val upstream: FlowCollector<Boolean>,
) : FlowCollector<Boolean?> {

    /**
     * Unset reads as disabled, unlike farewell availability, which defaults to true.
     */
    override suspend fun emit(value: Boolean?) = upstream.emit(value ?: false)
}
