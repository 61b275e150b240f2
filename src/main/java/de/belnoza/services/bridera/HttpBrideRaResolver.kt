/*
 * Resolves a provider token with a single HTTPS GET through the injected OkHttpClient and returns
 * the provider_id field from the JSON reply. The coroutine suspends on the await extension until
 * the call completes. A non-2xx status or a missing body throws IOException, and malformed JSON
 * throws JSONException.
 */
package de.belnoza.services.bridera

import de.belnoza.util.await
import java.io.IOException

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject

class HttpBrideRaResolver(
        private val httpClient: OkHttpClient
) : BrideRaResolver {

    @Throws(IOException::class, JSONException::class)
    override suspend fun resolveProviderToken(providerToken: String): String {

        // The token is added as a query parameter, so HttpUrl percent-encodes it.
        val request = HttpUrl.Builder()
                .scheme("https")
                .host("app.walletapp.example")
                .addPathSegment("add-card")
                .addQueryParameter("provider-token", providerToken)
                .addQueryParameter("input-id", "123456789")
                .build()
                .let { url ->
                    Request.Builder()
                            .url(url)
                            .get()
                            .header("Accept", "application/json")
                }.build()

        // use closes the response even when one of the checks below throws.
        return httpClient.newCall(request).await().use { response ->

            if (!response.isSuccessful) {
                throw IOException("Could not resolve provider token - code: ${response.code()}")
            }

            val responseBody = response.body()?.string()
                    ?: throw IOException("Could not resolve provider token - body is missing")
            val responseJson = JSONObject(responseBody)
            // getString throws JSONException when provider_id is absent.
            responseJson.getString("provider_id")

        }

    }

}
