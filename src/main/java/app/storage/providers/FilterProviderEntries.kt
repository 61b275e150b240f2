/*
 * Unwraps Option entries from an array and keeps only values that are predefined providers, so
 * every other entry, including empty or differently typed values, drops out.
 */
package app.storage.providers

import app.sync.resources.ResourceProvider
import common.monad.Option

internal object FilterProviderEntries : Fk.n_2<Array<Any?>, List<ResourceProvider.PredefinedProvider>> {
    override fun apply(entries: Array<Any?>): List<ResourceProvider.PredefinedProvider> {
        return entries.asSequence()
            .filterIsInstance<Option<ResourceProvider.PredefinedProvider>>()
            .map { option -> option.value }
            .filterIsInstance<ResourceProvider.PredefinedProvider>()
            .toList()
    }
}
