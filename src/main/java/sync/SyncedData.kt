package sync

import de.belnoza.syncclient.path.ResourcePath

/**
 * Representation of an entity which might be synced in the backend
 */
data class SyncedData<out T>(val path: ResourcePath, val data: T) {
    /**
     * Prints only the path and leaves the data out of the string.
     */
    override fun toString() = "SyncedData($path)"
}
