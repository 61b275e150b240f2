/*
 * Gathers sync requests into batches and runs one batch at a time on a coroutine actor. Jobs sent
 * to bufferedMessages are collected over a short window and marked Running in SyncJobStateTracker.
 * They are then pushed, pulled or both through Syncer, using credentials loaded from
 * SyncerPreferences. Up and down phases are tracked separately for each job, and every job in a
 * batch gets the result of that batch's single push or pull.
 */
package app.sync3

import android.content.Context
import app.sync2.SyncBackendImpl
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import sync.log.SyncLogger
import sync.store.SyncedResourceStoreImpl

class SyncJobScheduler(
  localStore: SyncedResourceStoreImpl,
  backend: SyncBackendImpl,
  context: Context,
) {

  private val logger = SyncLogger.TagLogger("JobScheduler", SyncLogger.instance)

  private val accountStore = SyncerPreferences(context)

  private val syncJobStateTracker = SyncJobStateTracker(accountStore)

  private val syncer = Syncer(localStore, backend)

  /**
   * The actor handles one batch at a time, so a new batch starts only after the previous push and
   * pull have returned. Up to 128 jobs can wait in the buffer meanwhile.
   */
  private val bufferedMessages = GlobalScope.actor<SyncJob>(capacity = 128) {
    while (isActive) {
      val jobs = drainAllBufferedMessages(channel, 100L)
      logger.info("Starting with jobs: $jobs")
      jobs.forEach {
        if (it.up) {
          syncJobStateTracker.updateUpState(it.jobId, SyncJobPhase.Running)
        }
        if (it.down) {
          syncJobStateTracker.updateDownState(it.jobId, SyncJobPhase.Running)
        }
      }
      // Credentials are read again for each batch, so a later batch can run once an account is
      // stored.
      val account = accountStore.loadCredentials()
      if (account == null) {
        logger.fatal("Account is not set -> setting syncJobStateTracker to Failed")
        jobs.forEach {
          if (it.up) {
            syncJobStateTracker.updateUpState(it.jobId, SyncJobPhase.FinishedWithError)
          }
          if (it.down) {
            syncJobStateTracker.updateDownState(it.jobId, SyncJobPhase.FinishedWithError)
          }
        }
        // Skips syncing for this batch and goes back to wait for new jobs.
        continue
      }
      // One push covers all up jobs. With job 5 (up) and job 6 (up and down), push runs once and
      // both get its result, then pull runs once for job 6. Push always runs before pull.
      if (jobs.any { it.up }) {
        val syncResult = syncer.push(account)
        logger.debug("Done with UP-SYNC: $jobs, success: $syncResult")
        val state = if (syncResult) {
          SyncJobPhase.FinishedSuccessfully
        } else {
          SyncJobPhase.FinishedWithError
        }

        jobs.forEach {
          if (it.up) {
            syncJobStateTracker.updateUpState(it.jobId, state)
          }
        }
      }
      if (jobs.any { it.down }) {
        val syncResult = syncer.pull(account)
        logger.debug("Done with DOWN-SYNC: $jobs, success: $syncResult")
        val state = if (syncResult) {
          SyncJobPhase.FinishedSuccessfully
        } else {
          SyncJobPhase.FinishedWithError
        }

        jobs.forEach {
          if (it.down) {
            syncJobStateTracker.updateDownState(it.jobId, state)
          }
        }
      }
    }
  }

  /**
   * Suspends until at least one job arrives, then waits bufferDurationMillis so that nearby
   * requests join the batch. It then takes only what is already buffered, without suspending
   * again. A job sent after the isEmpty check waits for the next batch.
   */
  private suspend fun drainAllBufferedMessages(
    channel: ReceiveChannel<SyncJob>,
    bufferDurationMillis: Long
  ): MutableList<SyncJob> {
    val result = mutableListOf(channel.receive())
    delay(bufferDurationMillis)
    while (!channel.isEmpty) {
      result.add(channel.receive())
    }
    return result
  }
}
