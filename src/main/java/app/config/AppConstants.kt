package app.config

import app.config2.AppConfig

/**
 * instance starts as null and stays so until something assigns it, so readers must handle null.
 */
interface AppConstants {
    companion object {
        const val NONE = 0

        /** Base URL of the identity service (account recovery). */
        val apiBaseUrl: String get() = AppConfig.identityUrl
    }

    class InstanceHolder {
        companion object {
            @JvmField
            var instance: AppConstants? = null
        }
    }
}
