/*
 * Resolves a provider token by sending an HTTPS GET request through the injected OkHttpClient. The
 * request carries the token and a fixed input id as query parameters. The provider_id field of the
 * JSON reply is returned. Network failures, non-2xx status codes and missing bodies surface as
 * IOException, and malformed or incomplete JSON surfaces as JSONException.
 */
package addcard

import de.belnoza.util.await
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

class HttpAddCardResolver(
    private val httpClient: OkHttpClient
) : AddCardResolver {

    @Throws(IOException::class, JSONException::class)
    override suspend fun resolveProviderToken(providerToken: String): String {
        // HttpUrl.Builder percent-encodes the query values, so the token may contain any
        // characters.
        val url = HttpUrl.Builder()
            .scheme("https")
            .host("cards.example")
            .addPathSegments("add-card")
            .addQueryParameter("provider-token", providerToken)
            .addQueryParameter("input-id", "123456789")
            .build()
        val request = Request.Builder()
            .url(url)
            .get()
            .addHeader("Accept", "application/json")
            .build()
        // use closes the response on every path, including the throws below.
        return httpClient.newCall(request).await().use { response: Response ->
            if (!response.isSuccessful) {
                throw IOException("Could not resolve provider token - code: ${response.code}")
            }
            val inputStream = response.body ?: throw IOException("Could not resolve provider token - body is missing")
            val json = inputStream.string()
            // getString throws JSONException when provider_id is absent or not coercible to a
            // string.
            val providerId = JSONObject(json).getString("provider_id")
            providerId
        }
    }
}
