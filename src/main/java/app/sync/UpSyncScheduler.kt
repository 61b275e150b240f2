/*
 * Listener that queues an upload-only sync job unless called with skipUpSync true. The new id is
 * one more than the id SyncJobStateTracker.maxJobId picks from the last scheduled up and down ids.
 * The SyncJob, with doDownSync false, goes to Closeables.add together with the engine's
 * bufferedMessages. It is then logged, and the up state is marked Scheduled under that id.
 */
package app.sync

import app.sync3.SyncJob
import app.sync3.SyncJobId
import app.sync3.SyncJobPhase
import app.sync3.SyncJobStateTracker
import app.syncmodel.JobStateValue
import util.io.Closeables

class UpSyncScheduler(private val coordinator: SyncCoordinator) :
  Function2<JobStateValue.Empty, Boolean, Unit> {
  override fun invoke(emptyState: JobStateValue.Empty, skipUpSync: Boolean) {
    if (skipUpSync) return
    val engine = coordinator.syncEngine
    val tracker = engine.stateTracker
    val states = tracker.state
    val latestScheduledId = SyncJobStateTracker.maxJobId(states.upLastScheduledId, states.downLastScheduledId)
    val newJobId = SyncJobId(latestScheduledId.value + 1)
    val job = SyncJob(newJobId, doDownSync = false)
    Closeables.add(engine.bufferedMessages, job)
    val msg = "scheduled up sync: $job"
    engine.logger.log(msg)
    tracker.updateUpState(newJobId, SyncJobPhase.Scheduled)
  }
}
