package app.registry

/**
 * Registry whose application-wide instance is kept in [Holder.instance].
 */
interface ServiceRegistry {
    /**
     * Global holder for the application-wide [ServiceRegistry].
     */
    companion object Holder {
        /**
         * Global service registry instance; null until it is assigned.
         */
        var instance: ServiceRegistry? = null
    }
}
