/*
 * Resolves a provider token to a string, suspending, and may fail with IOException or
 * JSONException.
 */
package bridera

import java.io.IOException

import org.json.JSONException

interface BrideRaResolver {
    @Throws(IOException::class, JSONException::class)
    suspend fun resolveProviderToken(providerToken: String): String
}
