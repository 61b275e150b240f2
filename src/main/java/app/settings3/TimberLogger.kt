/*
 * Sends each line from the OkHttp logging interceptor to Timber at debug level.
 */
package app.settings3

import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

class TimberLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Timber.d(message)
    }
}
