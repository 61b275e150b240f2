/*
 * Runs sync jobs on a single actor coroutine, whose channel buffers up to 128 jobs. Each loop
 * gathers a batch, marks its jobs running, reads the account, then runs up-sync and down-sync with
 * that account. Each job's directions are then set to a finished phase from the outcome. Batching
 * lets one upSync or downSync call serve every job in the batch. Phase updates go through a
 * tracker backed by the same store the account is read from.
 */
package syncer

import android.content.SharedPreferences
import app.iplocation.JobStateTracker
import app.logging.Logging
import app.sync.Account2
import app.sync.meta.MetaStore
import app.tracking.SyncedResourceStore
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class SyncJobScheduler(syncedResourceStore: SyncedResourceStore, metaStore: MetaStore, context: android.content.Context) {
    private val logger = Logging.Logger("JobScheduler", Logging)

    private val preferences = SyncStateStore(context)
    private val jobStateTracker = JobStateTracker(preferences)
    private val syncer = Syncer(syncedResourceStore = syncedResourceStore, metaStore = metaStore)

    /**
     * Suspends for the first message, waits maxWait milliseconds, then takes whatever is already
     * buffered, so the returned list is never empty.
     */
    private suspend fun <T> ReceiveChannel<T>.drainAllBufferedMessages(maxWait: Long): List<T> {
        val list = mutableListOf<T>()
        list += receive()
        delay(maxWait)
        while (!isEmpty) {
            list += receive()
        }
        return list
    }

    private val workerJob =
        GlobalScope.actor<SyncJob>(capacity = 128) {
            while (isActive) {
                // Debounce a bit to potentially collect more updates
                val jobs = channel.drainAllBufferedMessages(maxWait = 100)

                logger.info("Starting with jobs: $jobs")

                // Phases are set per direction, so a job with only up set never has its down phase
                // touched.
                jobs.forEach {
                    if (it.up) jobStateTracker.setUp(it.id, SyncJobPhase.SyncJobPhaseRunning)
                    if (it.down) jobStateTracker.setDown(it.id, SyncJobPhase.SyncJobPhaseRunning)
                }

                val sharedPreferences = preferences.sharedPreferences as SharedPreferences
                // The account exists only when both id and secret are stored; if either is
                // missing, the result is null.
                val account = sharedPreferences.getString("account_id", null)?.let { accountId ->
                    sharedPreferences.getString("account_secret", null)?.let { secret ->
                        Account2(accountId, secret)
                    }
                }

                if (account == null) {
                    logger.warn("Account is not set -> setting syncJobStateTracker to Failed")
                    // No account -> Cannot sync...
                    jobs.forEach {
                        if (it.up) jobStateTracker.setUp(it.id, SyncJobPhase.SyncJobPhaseFinishedWithError)
                        if (it.down) jobStateTracker.setDown(it.id, SyncJobPhase.SyncJobPhaseFinishedWithError)
                    }
                    // Skips both syncs, so the loop goes on to wait for the next batch.
                    continue
                }

                // UP SYNC

                if (jobs.any { it.up }) {
                    // One upSync call covers the whole batch, so every up job in it shares a
                    // single outcome.
                    val success = syncer.upSync(account)
                    logger.debug("Done with UP-SYNC: $jobs, success: $success")


                    val nextState =
                        if (success) SyncJobPhase.SyncJobPhaseFinishedSuccessful else SyncJobPhase.SyncJobPhaseFinishedWithError

                    jobs.forEach {
                        if (it.up) {
                            jobStateTracker.setUp(it.id, nextState)
                        }
                    }
                }

                // Down-sync starts only after up-sync has finished for this batch and records its
                // own outcome.
                if (jobs.any { it.down }) {
                    val success = syncer.downSync(account)

                    logger.debug("Done with DOWN-SYNC: $jobs, success: $success")

                    val nextState =
                        if (success) SyncJobPhase.SyncJobPhaseFinishedSuccessful else SyncJobPhase.SyncJobPhaseFinishedWithError

                    jobs.forEach {
                        if (it.down) {
                            jobStateTracker.setDown(it.id, nextState)
                        }
                    }
                }
            }
        }
}
