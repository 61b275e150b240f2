/*
 * Rx mapping step that unwraps an optional ResourceProvider. When the option is empty, it throws
 * IllegalArgumentException naming the requested provider id.
 */
package deeplink2

import common.monad.Option
import app.sync.resources.ResourceProvider

import io.reactivex.functions.Function

class ProviderLookup(val providerId: String) : Function<Option<ResourceProvider>, ResourceProvider> {
    override fun apply(t: Option<ResourceProvider>): ResourceProvider {
        return t.value ?: throw IllegalArgumentException("no provider with id $providerId")
    }
}
