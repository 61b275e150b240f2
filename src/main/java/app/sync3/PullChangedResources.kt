package app.sync3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

private class PullChangedResources(
    private val syncer: Syncer,
    private val changedResources: Map<ResourceKey, String>,
    private val credentials: AccountCredentials
) {
    private val logger = syncer.logger

    suspend operator fun invoke(scope: CoroutineScope) {
        logger.verbose("pulling ${changedResources.size} changed resources")
        fetchedFlow(scope)
            // group the started requests so that a whole chunk runs concurrently
            .chunked(128)
            .map { it.awaitAll().toMap() }
            // lets the next chunk be fetched while the previous one is persisted
            .buffer(1)
            .collect {
                syncer.localStore.saveResources(it)
                logger.verbose("persisted ${it.size} changed resources")
            }
    }

    private fun fetchedFlow(scope: CoroutineScope) =
        flow {
            changedResources.entries.asFlow().collect {
                // async starts each request as soon as it is emitted, so requests run ahead of the
                // chunk that awaits them rather than one at a time.
                emit(scope.async { syncer.retrieveResource(it.key, it.value, credentials) })
            }
        }
}

// emits the upstream values in lists of at most [size] elements
private fun <T> Flow<T>.chunked(size: Int): Flow<List<T>> =
    flow {
        val chunk = ArrayList<T>(size)
        collect {
            chunk.add(it)
            if (chunk.size >= size) {
                // Copies the chunk, because the same list is cleared and refilled after emit
                // returns.
                emit(chunk.toList())
                chunk.clear()
            }
        }
        // Emits the final partial chunk; an empty upstream emits nothing.
        if (chunk.isNotEmpty()) {
            emit(chunk.toList())
        }
    }
