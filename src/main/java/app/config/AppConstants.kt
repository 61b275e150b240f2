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

        /** Server client id for which Google sign-in requests an id token. */
        val googleClientId: String get() = app.config2.AppConfig.GOOGLE_SERVER_CLIENT_ID

        /** Base of the 3-D Secure return pages (success, failure) of card payments, on the backend. */
        val paymentAuthUrl: String get() = de.belnoza.config.Config.MOBILE_BACKEND_URL + "payment/3ds/"

        /** Longest random delay, in ms, before a deferred push is handled: one hour. */
        const val refreshIntervalMillis: Long = 60 * 60 * 1000L
    }

    class InstanceHolder {
        companion object {
            @JvmField
            var instance: AppConstants? = null
        }
    }
}
