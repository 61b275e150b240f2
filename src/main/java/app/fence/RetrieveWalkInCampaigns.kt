/*
 * Fetches walk-in trackings for several campaign ids concurrently and merges them into one flat
 * list, using one FetchWalkInTrackings call per id.
 */
package app.fence

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class RetrieveWalkInCampaigns(
    private val campaignIds: List<String>,
    private val service: WalkInServiceImpl
) {
    /**
     * Fails if any fetch fails, because coroutineScope cancels the other fetches; an empty id list
     * yields an empty list.
     */
    suspend operator fun invoke() =
        coroutineScope {
            campaignIds
                .map { async { FetchWalkInTrackings(service, it)() } }
                .awaitAll()
                .flatten()
        }
}
