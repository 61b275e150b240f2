/*
 * Queues sync jobs on a buffered channel that one background actor works through in batches
 * against a single persisted account. Each schedule method takes a new id from the state tracker,
 * sends the job, then marks it Scheduled. The actor drains whatever has built up and marks every
 * job Running. It then runs one push for all up jobs and one pull for all down jobs, writing each
 * job's final phase back to the tracker, where checkTwoWaySyncJob and registered listeners can see
 * it.
 */
package de.belnoza.syncsdk.syncer

import android.content.Context

import de.belnoza.syncsdk.backend.SyncBackend
import de.belnoza.syncsdk.dto.Account
import de.belnoza.syncsdk.persistence.Persistence
import de.belnoza.syncsdk.util.Logger
import de.belnoza.syncsdk.util.isCausedByNetworking

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.plus
import kotlinx.coroutines.runBlocking

@Suppress("EXPERIMENTAL_API_USAGE")
class SyncJobScheduler(
    persistence: Persistence,
    syncBackend: SyncBackend,
    context: Context
) {

    private val logger =
        Logger.forTag("JobScheduler")

    private val storage = SyncerStorage(context)
    private val syncJobStateTracker = SyncJobStateTracker(storage)
    private val syncer = Syncer(persistence, syncBackend)
    /**
     * Assigned only in the init block at the end of the class, after storage, the tracker and the
     * syncer have been initialised, so the worker never sees them uninitialised.
     */
    private val syncJobWorker: SendChannel<SyncJob>

    fun addJobStateChangedListener(listener: (SyncJobId) -> Unit) {
        syncJobStateTracker.addStateChangedListener(listener)
    }

    /**
     * The first call stores the account. Later calls succeed only with an equal account, which is
     * stored again; a different account throws IllegalStateException and leaves the stored one
     * unchanged.
     */
    fun setAccount(account: Account) {
        storage.loadPersistedAccount()
            ?.let { previously ->
                if (previously != account) {
                    throw IllegalStateException("An existing account must not be changed!")
                }
            }
        storage.persistAccount(account)
    }

    fun scheduleUpDownSync(): SyncJob {
        val newSyncJobId = syncJobStateTracker.getNextJobId()
        val syncJob = SyncJob(newSyncJobId, true, true)
        // Blocks the calling thread only while the 128-slot buffer is full; otherwise the send
        // returns at once.
        runBlocking { syncJobWorker.send(syncJob) }
        logger.debug("SyncJob: scheduled up-down sync: $syncJob")
        // An up-down job gets both phases set, while scheduleUpSync below sets only the up phase,
        // so its down state stays at whatever the tracker defaults to.
        syncJobStateTracker.updateUpStateForSyncJob(newSyncJobId, SyncJobPhase.Scheduled)
        syncJobStateTracker.updateDownStateForSyncJob(newSyncJobId, SyncJobPhase.Scheduled)
        return syncJob
    }

    fun scheduleUpSync(): SyncJob {
        val newSyncJobId = syncJobStateTracker.getNextJobId()
        val syncJob = SyncJob(newSyncJobId, true, false)
        runBlocking { syncJobWorker.send(syncJob) }
        logger.debug("SyncJob: scheduled up sync: $syncJob")
        syncJobStateTracker.updateUpStateForSyncJob(newSyncJobId, SyncJobPhase.Scheduled)
        return syncJob
    }

    fun checkTwoWaySyncJob(id: SyncJobId): SyncJobState {
        return syncJobStateTracker.getJobState(id)
    }

    // region worker
    private fun createSyncJobWorker(): SendChannel<SyncJob> {
        val exceptionHandler =
            CoroutineExceptionHandler { _, throwable ->
                logger.error("uncaught exception in sync worker", UncaughtSyncException(throwable))
            }

        val scope = GlobalScope + exceptionHandler
        // A single coroutine on the IO dispatcher consumes the channel, so batches run strictly
        // one after another and a push never overlaps a pull.
        return scope.actor(Dispatchers.IO, 128) {
            while (isActive) {
                val jobs =
                    channel.drainAllBufferedMessages(delayMillis = 100)
                logger.debug("Starting with jobs: $jobs")

                jobs.forEach {
                    if (it.up) {
                        this@SyncJobScheduler.syncJobStateTracker
                            .updateUpStateForSyncJob(
                                it.id,
                                SyncJobPhase.Running
                            )
                    }
                    if (it.down) {
                        this@SyncJobScheduler.syncJobStateTracker
                            .updateDownStateForSyncJob(
                                it.id,
                                SyncJobPhase.Running
                            )
                    }
                }

                // Read fresh for every batch, so an account set after jobs failed here still
                // applies to the next batch.
                val account = storage.loadPersistedAccount()
                if (account == null) {
                    logger.warn("Account is not set -> setting syncJobStateTracker to Failed")
                    jobs.forEach {
                        if (it.up) {
                            this@SyncJobScheduler.syncJobStateTracker
                                .updateUpStateForSyncJob(
                                    it.id,
                                    SyncJobPhase.FinishedWithError
                                )
                        }
                        if (it.down) {
                            this@SyncJobScheduler.syncJobStateTracker
                                .updateDownStateForSyncJob(
                                    it.id,
                                    SyncJobPhase.FinishedWithError
                                )
                        }
                    }
                    // Skips push and pull for this batch; the loop then suspends until the next
                    // job arrives.
                    continue
                }

                if (jobs.any { it.up }) {
                    // Any exception from push becomes FinishedWithError for every up job in the
                    // batch, and the exception itself is not logged on this path.
                    val state = kotlin.runCatching {
                        syncer.push(account)
                        logger.info("Done with UP-SYNC: $jobs")
                        SyncJobPhase.FinishedSuccessful
                    }.getOrElse {
                        SyncJobPhase.FinishedWithError
                    }

                    jobs.forEach {
                        if (it.up) {
                            this@SyncJobScheduler.syncJobStateTracker
                                .updateUpStateForSyncJob(it.id, state)
                        }
                    }
                }

                // Runs after the push of the same batch, so an up-down job uploads local changes
                // before pulling remote ones.
                if (jobs.any { it.down }) {
                    val state = kotlin.runCatching {
                        syncer.pull(account)
                        logger.info("Done with DOWN-SYNC: $jobs")
                        SyncJobPhase.FinishedSuccessful
                    }.getOrElse {
                        val msg = "Down sync failed ${it.message}"
                        // Networking failures are logged by message only, while other failures
                        // also log the throwable.
                        if (it.isCausedByNetworking()) {
                            logger.error(msg)
                        } else {
                            logger.error(msg, it)
                        }
                        SyncJobPhase.FinishedWithError
                    }

                    jobs.forEach {
                        if (it.down) {
                            this@SyncJobScheduler.syncJobStateTracker
                                .updateDownStateForSyncJob(it.id, state)
                        }
                    }
                }
            }
        }
    }
    // endregion

    init {
        syncJobWorker = createSyncJobWorker()
    }

    //region ReceiveChannel Util

    /**
     * Suspends until one value can be received from this channel, waits [delayMillis],
     * and then adds every value that is buffered in the channel at that point
     * without suspending again.
     */
    private suspend fun <T> ReceiveChannel<T>.drainAllBufferedMessages(delayMillis: Long = 0): List<T> {
        // receive suspends until the first element arrives. After the delay, each further receive
        // runs only while the channel reports it is not empty, so it takes an element that is
        // already buffered. For example, one job, then two more during the delay, yields a list of
        // three.
        val results = mutableListOf(receive())
            .apply {
                delay(delayMillis)
                while (!isEmpty) {
                    @Suppress("EXPERIMENTAL_API_USAGE")
                    add(receive())
                }
            }
        return results
    }
    //endregion

    private class UncaughtSyncException(cause: Throwable) : Exception("Uncaught Sync Exception", cause)
}
