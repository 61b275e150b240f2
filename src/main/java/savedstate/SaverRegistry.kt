package savedstate

/**
 * Maps string keys to lists of values so several providers can share a key; restore hands the
 * values back one at a time, in saved order.
 */
interface SaverRegistry {
    /**
     * Checks whether the [value] can be saved
     */
    fun canSave(value: Any): Boolean

    /**
     * Runs all registered providers and saves their results.
     *
     * @return Map<String, List<Any?>> with saved values
     */
    fun saveAll(): Map<String, List<Any?>>

    /**
     * Removes and returns the next previously saved value for [key]
     *
     * @return the restored value, or null if there is none
     */
    fun restore(key: String): Any?

    /**
     * Registers a provider for [key].
     * Registered provider will be called to obtain a value for saving
     * during a [saveAll] call.
     *
     * @return [Registration] which could be used to unregister the [valueProvider].
     */
    fun registerValue(key: String, valueProvider: () -> Any?): Registration

    /**
     * Defines the some kind of callback. Will be returned when you register the value provider.
     * Would be helpful if you want to unregister the provider.
     */
    interface Registration {

        /**
         * Unregisters a value provider.
         */
        fun unregister()
    }
}
