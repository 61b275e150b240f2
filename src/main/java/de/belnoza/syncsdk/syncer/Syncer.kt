package de.belnoza.syncsdk.syncer

import de.belnoza.syncsdk.backend.SyncBackend
import de.belnoza.syncsdk.dto.Account
import de.belnoza.syncsdk.dto.Meta
import de.belnoza.syncsdk.dto.Path
import de.belnoza.syncsdk.dto.SyncOperation
import de.belnoza.syncsdk.dto.SyncedResource
import de.belnoza.syncsdk.persistence.Persistence
import de.belnoza.syncsdk.util.Logger
import de.belnoza.syncsdk.util.isCausedByNetworking
import java.io.IOException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class Syncer(val persistence: Persistence,
             val syncBackend: SyncBackend) {

    private val logger = Logger.forTag("Syncer")

    private val metaDiffer = MetaDiffer()

    /**
     * Push local changes to the remote location
     *
     * @param account the account to use for pushing the changes
     */
    suspend fun push(account: Account) {
        val startTime = System.currentTimeMillis()

        logger.debug(" == PUSH ==")

        // operations are pushed one after another; a failing one is logged and skipped
        val outstanding = persistence.getOutstandingSyncOperations()
        outstanding.map { op ->
            logger.verbose("sync to remote $op")
            when (op) {
                is SyncOperation.Put -> pushChanged(op, account)
                is SyncOperation.Delete -> pushDeleted(op, account)
            }
        }

        val totalTime = System.currentTimeMillis() - startTime
        logger.debug(" == PUSH (done after $totalTime ms) ==")
    }

    /**
     * Push a new/changed resource to the remote, logging IO failures
     *
     * @param op the operation describing the change to sync
     * @param account the account to use for pushing the changes
     */
    private suspend fun pushChanged(op: SyncOperation.Put, account: Account) {
        try {
            syncBackend.putResource(op.path, op.data, account)
            // Reached only after the backend call returns, so a failed operation is never marked
            // done.
            op.done()
        } catch (e: IOException) {
            val message = "pushChanged() for ${op.path} failed with ${e.message}"
            // Networking failures are logged without a stack trace; other IO errors include it.
            if(e.isCausedByNetworking()) {
                logger.error(message)
            }else {
                logger.error(message, e)
            }
        }
    }

    /**
     * Push a deleted resource to the remote, logging IO failures
     *
     * @param op the operation describing the change to sync
     * @param account the account to use for pushing the changes
     */
    private suspend fun pushDeleted(op: SyncOperation.Delete, account: Account) {
        try {
            syncBackend.deleteResource(op.path, account)
            op.done()
        } catch (e: IOException) {
            val message = "pushDeleted() for ${op.path} failed with: ${e.message}"
            if(e.isCausedByNetworking()) {
                logger.error(message)
            }else {
                logger.error(message, e)
            }
        }
    }

    /**
     * Fetch changes from remote to local storage
     *
     * @param account the account to use for fetching the changes
     * @throws IOException on network errors
     */
    @Throws(IOException::class)
    suspend fun pull(account: Account): Unit = coroutineScope {
        val startTime = System.currentTimeMillis()

        logger.debug(" == PULL ==")

        // Remote and local metas load concurrently; if the remote fetch throws, coroutineScope
        // cancels the local load and pull rethrows before anything is deleted or written.
        val remoteMetasAsync = async { fetchRemoteListOfMetas(account) }
        val localMetasAsync = async { persistence.getAllResourceMetas() }

        val remoteMetas = remoteMetasAsync.await()
        val localMetas = localMetasAsync.await()

        val diffResult = metaDiffer.diff(localMetas = localMetas, remoteMetas = remoteMetas)

        // Deletions are applied before any fetch starts.
        diffResult.deletedEntries.forEach { entry ->
            persistence.deleteAndMarkSynced(entry)
        }

        // All added resources are fetched concurrently and joined before updates begin;
        // pullResource catches IOException, so one failed fetch does not cancel the others.
        diffResult.addedEntries.map { async { pullResource(it.key, it.value, account) } }
                .forEach { it.join() }

        diffResult.updatedEntries.map { async { pullResource(it.key, it.value, account) } }
                .forEach { it.join() }

        val totalTime = System.currentTimeMillis() - startTime
        logger.debug(" == PULL (done after $totalTime ms) ==")
    }

    /**
     * Fetches a newly added or updated resource from the remote location, logging IO failures
     *
     * @param path the path of the resource
     * @param revision the currently known revision of the resource (might have changed since polling)
     * @param account the account to use for fetching the resource
     */
    private suspend fun pullResource(path: Path.Resource, revision: String, account: Account) {
        logger.debug("fetching resource $path, $revision")
        try {
            val actualResource = syncBackend.getResource(Meta(path, revision), account)

            val synced = SyncedResource(
                    path = actualResource.path,
                    data = actualResource.data
            )

            // Stores the revision the backend returned rather than the one from the diff, so a
            // resource changed since listing is recorded with the data actually fetched.
            persistence.putAndMarkSynced(synced, actualResource.revision)

        } catch (e: IOException) {
            val message = "fetching resource $path failed: ${e.message}"
            if(e.isCausedByNetworking()) {
                logger.error(message)
            }else {
                logger.error(message, e)
            }
        }
    }

    /**
     * Fetches a list of metas (= path + revisions) from the remote storage
     *
     * @param account the account to use for fetching the metas
     * @throws IOException on network errors
     */
    @Throws(IOException::class)
    private suspend fun fetchRemoteListOfMetas(account: Account): Map<Path.Resource, String> = coroutineScope {
        val metaBucketNames       = syncBackend.getMetaBucketList(account)
        val remoteMetasPerBucket = metaBucketNames.map {
            // Buckets are fetched in parallel; awaiting in list order keeps bucket order, and any
            // failure propagates out of pull.
            async { syncBackend.getMetaBucket(it, account) }
        }.map { it.await() }

        // convert the metasPerBucket lists to one list
        remoteMetasPerBucket.flatten().associate { it.path to it.revision }
    }

}
