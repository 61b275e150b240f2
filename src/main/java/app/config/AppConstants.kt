package app.config

/**
 * instance starts as null and stays so until something assigns it, so readers must handle null.
 */
interface AppConstants {
    companion object {
        const val NONE = 0
    }

    class InstanceHolder {
        companion object {
            @JvmField
            var instance: AppConstants? = null
        }
    }
}
