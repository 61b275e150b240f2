package app.di

/**
 * Gives access to the application's dependencies.
 */
interface ServiceLocator {
    /**
     * Holds the instance in use.
     */
    object Holder {
        /**
         * Null until something assigns it, so every reader must handle the null case.
         */
        var instance: ServiceLocator? = null
    }

}
