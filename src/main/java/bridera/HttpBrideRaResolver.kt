/*
 * Resolves a provider token with one HTTPS GET to the add-card endpoint, passing the token and a
 * fixed input id as query parameters and asking for JSON. A non-success status or a missing body
 * raises IOException. Otherwise it returns the provider_id string, and a missing key or malformed
 * JSON raises JSONException.
 */
package bridera

import app.asset.awaitCall

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

class HttpBrideRaResolver(
    private val httpClient: OkHttpClient
) : BrideRaResolver {
    @Throws(IOException::class, JSONException::class)
    override suspend fun resolveProviderToken(providerToken: String): String {
        // Every request sends this same input id.
        val dummyInputId = "123456789"

        val url = HttpUrl.Builder()
        url.scheme("https")
        url.host("service.loyaltywallet.example")
        url.addPathSegment("add-card")
        url.addQueryParameter("provider-token", providerToken)
        url.addQueryParameter("input-id", dummyInputId)
        val request = Request.Builder()
        request.url(url.build())
        request.get()
        request.addHeader("Accept", "application/json")
        val call = httpClient.newCall(request.build())
        // use closes the response on every path, including the throws inside the block.
        return call.awaitCall().use {
            if (!it.isSuccessful) {
                throw IOException("Could not resolve provider token - code: ${it.code}")
            }

            val body = it.body?.string()
                ?: throw IOException("Could not resolve provider token - body is missing")

            // getString throws JSONException when provider_id is absent.
            return JSONObject(body).getString("provider_id")
        }
    }
}
