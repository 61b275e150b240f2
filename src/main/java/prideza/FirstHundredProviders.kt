/*
 * Cuts a provider list to its first hundred entries; shorter lists pass through whole.
 */
package prideza

import b50.n_2
import dto.json.ResourceProvider

class FirstHundredProviders : n_2<List<ResourceProvider>, List<ResourceProvider>> {
    private val limit = 100

    override fun apply(providers: List<ResourceProvider>): List<ResourceProvider> {
        return providers.take(limit)
    }
}
