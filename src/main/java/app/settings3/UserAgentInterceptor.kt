/*
 * Sets the User-Agent of every outgoing request to AppConstants.userAgent.
 */
package app.settings3

import app.config.AppConstants
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class UserAgentInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // header replaces any User-Agent already present, unlike addHeader, so exactly one value
        // is sent.
        val request = chain.request()
                .newBuilder()
                .header("User-Agent", AppConstants.userAgent)
                .build()

        return chain.proceed(request)
    }
}
