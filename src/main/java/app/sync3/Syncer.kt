/*
 * Runs two-way synchronization between a local resource store and a remote backend. pull fetches
 * remote and local revisions concurrently, diffs them with MetaDiffer, passes each reported
 * deletion to the store's deleteIfSynced, and hands the added and updated entries to
 * PullChangedResources. push reads the store's unsynced entries and sends them all concurrently,
 * calling each entry's onSync once its remote call returns. Both return true on completion and
 * false when an IOException escapes, logging network errors as warnings and any other IOException
 * as an error with its stack trace.
 */
package app.sync3

import model.AccountCredentials
import model.FetchResult
import model.ResourceRef
import model.ResourceRequest
import model.UnsyncedEntry
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import app.sync2.SyncApi
import app.sync2.SyncBackendImpl
import sync.store.SyncedResourceStore
import sync.store.SyncedResourceStoreImpl
import sync.log.SyncLogger
import network.isNetworkError
import java.io.IOException

class Syncer(
    localStore: SyncedResourceStoreImpl,
    remote: SyncBackendImpl
) {

    /**
     * Held as the interface type, so the rest of the class reaches the store only through
     * SyncedResourceStore members.
     */
    private val localStore: SyncedResourceStore = localStore

    private val remote: SyncApi = remote

    private val logger = SyncLogger.Tagged("Syncer", SyncLogger.instance)

    private val differ = MetaDiffer()

    suspend fun pull(credentials: AccountCredentials): Boolean {
        try {
            // coroutineScope waits for both async children; if either throws, the other is
            // cancelled and the exception reaches the catch below.
            val result = coroutineScope {
                val startTime = System.currentTimeMillis()
                logger.info(" == PULL ==")
                val remoteEntriesFuture =
                    async { fetchRemoteMetas(credentials) }
                val localStatesFuture = async { localStore.getRevisions() }
                val remoteMetas = remoteEntriesFuture.await()
                val localMetas = localStatesFuture.await()

                val syncStatePackage = differ.diffMetas(localMetas, remoteMetas)

                // Deletions are applied one at a time and before any additions or updates are
                // fetched.
                syncStatePackage.deletedEntries.forEach { deleted ->
                    localStore.deleteIfSynced(deleted)
                }

                // Map plus merges the two maps; a key present in both would keep the value from
                // updatedEntries.
                applyMetas(syncStatePackage.addedEntries + syncStatePackage.updatedEntries, credentials)

                val endTime = System.currentTimeMillis()
                val duration = endTime - startTime
                val resultText =
                    "remote: ${remoteMetas.size} local ${localMetas.size} del: ${syncStatePackage.deletedEntries.size} add: ${syncStatePackage.addedEntries.size} upd: ${syncStatePackage.updatedEntries.size}"
                logger.info(" == PULL (done after $duration ms) $resultText ==")
                true
            }
            return result
        } catch (e: IOException) {
            val msg = " == PULL failed with: ${e.message} =="
            if (e.isNetworkError()) {
                logger.warn(msg)
            } else {
                logger.error(msg, e)
            }
        }
        return false
    }

    private suspend fun fetchRemoteMetas(credentials: AccountCredentials): Map<ResourceRef.Id, ResourceRef.SyncValue> =
        coroutineScope {
            remote.getRevisions(credentials)
        }

    private suspend fun applyMetas(missing: Map<ResourceRef.Id, ResourceRef.SyncValue>, credentials: AccountCredentials) {
        coroutineScope {
            PullChangedResources(this@Syncer, missing, credentials)
        }
    }
    suspend fun push(credentials: AccountCredentials): Boolean {
        try {
            return coroutineScope {
                val startTime = System.currentTimeMillis()
                logger.info(" == PUSH ==")
                val pendingRemote = localStore.getUnsyncedEntries()
                // One async per unsynced entry, so every push runs concurrently; the first failure
                // cancels the rest and rethrows from awaitAll.
                val verb = pendingRemote.map { async { pushResource(it, credentials) } }
                verb.awaitAll()
                val endTime = System.currentTimeMillis()
                val duration = endTime - startTime
                logger.info(" == PUSH (done after $duration ms) ==")
                true
            }
        } catch (e: IOException) {
            val msg = " == PUSH failed with ${e.message} =="
            if (e.isNetworkError()) {
                logger.warn(msg)
            } else {
                logger.error(msg, e)
            }
            return false
        }
    }

    private suspend fun pushResource(resource: UnsyncedEntry, credentials: AccountCredentials) {
        logger.verbose("pushing resource $resource")
        when (resource) {
            is UnsyncedEntry.Upsert -> {
                remote.getResource(resource.key, resource.resource, credentials)
                // onSync runs only after the remote call returned without throwing, so a failed
                // push leaves the entry unsynced for a later push.
                resource.onSync()
            }

            is UnsyncedEntry.Delete -> {
                remote.deleteResource(resource.id, credentials)
                // Same rule for deletions: the entry is marked synced only once the remote delete
                // has returned.
                resource.onSync()
            }
        }
    }

    private suspend fun fetchResource(
        key: ResourceRef.Value,
        resource: String,
        credentials: AccountCredentials
    ): Pair<FetchResult, String> {
        val resourceRef = ResourceRequest(key, resource)
        val lr = remote.putResource(resourceRef, credentials)
        // The version and data are packed into a FetchResult, while updatedAt is returned
        // alongside it as the Pair's second value.
        val result = FetchResult(lr.version(), lr.data())
        val updatedAt = lr.updatedAt()
        return Pair(result, updatedAt)
    }
}
