package bridera

import app.asset.awaitCall

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

import v70.t_2
import v70.x_2
import v70.z_2

class HttpBrideRaResolver(
    private val httpClient: x_2
) : BrideRaResolver {
    @Throws(IOException::class, JSONException::class)
    override suspend fun resolveProviderToken(providerToken: String): String {
        // A fixed placeholder is always sent as input-id; only the provider token varies.
        val dummyInputId = "123456789"

        val url = t_2.a_2()
        url.i("https")
        url.d("service.loyaltywallet.example")
        url.g("add-card", 0, "add-card".length, false, false)
        url.a("provider-token", providerToken)
        url.a("input-id", dummyInputId)
        val request = z_2.a_2()
        request.k(url.b())
        request.d()
        request.a("Accept", "application/json")
        val call = z70.e_2(httpClient, request.b(), false)
        // use closes the response on every exit, including the throws below.
        return awaitCall(call).use {
            if (!it.b()) {
                throw IOException("Could not resolve provider token - code: ${it.e}")
            }

            // A null body becomes an IOException rather than a null result.
            val body = it.h?.e()
                ?: throw IOException("Could not resolve provider token - body is missing")

            // Throws JSONException when the body is not JSON or has no provider_id.
            return JSONObject(body).getString("provider_id")
        }
    }
}
