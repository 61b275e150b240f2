/*
 * Unwraps an optional provider, throwing an IllegalArgumentException that names the requested id
 * when the option is empty.
 */
package app.deeplink

import app.util.monad.Option
import dto.json.ResourceProvider

internal class ProviderLookup(val providerId: String) : b50.n_2<Option<ResourceProvider>, ResourceProvider> {
    override fun apply(provider: Option<ResourceProvider>): ResourceProvider {
        return provider.getOrNull() ?: throw IllegalArgumentException("no provider with id $providerId")
    }
}
