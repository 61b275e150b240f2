/*
 * Suspending lookup that turns a provider token into another string.
 */
package de.belnoza.services.bridera

import java.io.IOException

import org.json.JSONException

interface BrideRaResolver {

    @Throws(IOException::class, JSONException::class)
    suspend fun resolveProviderToken(providerToken: String): String

}
