package velvevia.storage

import velvevia.model.BackPressedReference

interface VelveViaConfigStorage {
    fun getState(): ConfigStateFlow

    /**
     * In the DataStore implementation, a null config clears every stored field.
     */
    suspend fun update(config: BackPressedReference?)
}
