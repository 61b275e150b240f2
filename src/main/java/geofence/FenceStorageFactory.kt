/*
 * Declares a factory that returns a FenceStorage for a given user string.
 */
package geofence

interface FenceStorageFactory {
    fun createStorage(user: String): FenceStorage
}
