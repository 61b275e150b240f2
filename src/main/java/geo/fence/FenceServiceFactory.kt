package geo.fence

/**
 * A factory for creating FenceServices from services names.
 */
interface FenceServiceFactory {
    /**
     * Maps a service name to its FenceService, and the result is never null.
     */
    fun createFenceService(name: String): FenceService
}
