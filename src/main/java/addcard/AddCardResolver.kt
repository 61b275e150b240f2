/*
 * Contract that resolves a provider token to a string while suspending, and may fail with
 * IOException or JSONException.
 */
package addcard

import java.io.IOException
import org.json.JSONException

interface AddCardResolver {

    @Throws(IOException::class, JSONException::class)
    suspend fun resolveProviderToken(providerToken: String): String

}
