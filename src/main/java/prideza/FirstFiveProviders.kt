/*
 * Cuts a provider list to its first five entries; shorter lists pass through whole.
 */
package prideza

import b50.n_2
import dto.json.ResourceProvider

class FirstFiveProviders : n_2<List<ResourceProvider>, List<ResourceProvider>> {
    private val limit = 5

    override fun apply(providers: List<ResourceProvider>): List<ResourceProvider> {
        return providers.take(limit)
    }
}
