/*
 * Resolves an optional provider: an existing one is returned as is, otherwise a custom provider is
 * renamed.
 */
package app.cards.edit

import io.reactivex.rxjava3.functions.Function
import app.util.monad.Option
import dto.json.ResourceProvider
import app.sync6.SyncedData

private class UnknownFieldMapper(
    private val fields: ResourceProvider,
    private val name: String
) : Function<Option<ResourceProvider>, ResourceProvider> {
    /**
     * For None, fields must be a CustomProvider or the cast throws. Its synced data is copied with
     * only the name replaced, then wrapped into a new CustomProvider.
     */
    override fun apply(option: Option<ResourceProvider>): ResourceProvider = when (option) {
        is Option.Some -> option.value
        is Option.None -> (fields as ResourceProvider.CustomProvider)
            .run { SyncedData.withData(provider, provider.data.copy(name = this@UnknownFieldMapper.name)) }
            .let(ResourceProvider::CustomProvider)
    }
}
