package geo.fence

/**
 * A factory for creating FenceServices from services names.
 */
interface FenceServiceFactory {
    /**
     * Maps a service name to its FenceService; null when none can be made for it.
     */
    fun createFenceService(name: String): FenceService?
}
