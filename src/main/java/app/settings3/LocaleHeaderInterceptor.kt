/*
 * Adds a locale header and an operating system header with the value android to every outgoing
 * request.
 */
package app.settings3

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class LocaleHeaderInterceptor(val locale: String) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
                .newBuilder()
                .apply {
                    // addHeader appends, so a request that already has one of these names carries
                    // both values.
                    addHeader("belnoza_locale", locale)
                    addHeader("belnoza_operating_system", "android")
                }
                .build()
        return chain.proceed(request)
    }
}
