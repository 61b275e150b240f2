package start

import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId

/**
 * Starts the enqueued work of [uniqueName] now, as WorkManager's scheduler does once its initial delay has passed
 * (work-testing's TestDriver.setInitialDelayMet would do the same; androidx.work:work-testing is not in the pom):
 * WorkManager's processor runs it through the worker factory of the app's configuration. Then lets the app run until
 * the work has finished (failing after [ms]), and returns its last state (finished, enqueued again for a retry, or, for
 * periodic work, enqueued for its next period).
 */
fun AppDriver.runEnqueuedWork(uniqueName: String, ms: Long = 30000): WorkInfo =
    runWork(WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueName).get().single { !it.state.isFinished }, ms)

/** As [runEnqueuedWork], for the one unfinished work with [tag]. */
fun AppDriver.runEnqueuedWorkByTag(tag: String, ms: Long = 30000): WorkInfo =
    runWork(WorkManager.getInstance(app).getWorkInfosByTag(tag).get().single { !it.state.isFinished }, ms)

private fun AppDriver.runWork(info: WorkInfo, ms: Long): WorkInfo {
    val workManager = WorkManager.getInstance(app)
    val impl = WorkManagerImpl.getInstance(app)
    impl.workTaskExecutor.executeOnTaskThread {
        // the delay has passed (what TestDriver.setInitialDelayMet and setPeriodDelayMet do)
        val specs = impl.workDatabase.workSpecDao()
        val spec = specs.getWorkSpec(info.id.toString())!!
        specs.setLastEnqueueTime(spec.id, System.currentTimeMillis() - maxOf(spec.initialDelay, spec.intervalDuration) - 1)
        impl.processor.startWork(StartStopToken(WorkGenerationalId(info.id.toString(), info.generation)))
    }
    var now = info
    var started = false
    waitUntil(ms, "the work ${info.tags} run") {
        // (its state as started, then as the app has run since: work that enqueued its successor under its unique name
        // with REPLACE is deleted, its last state stands)
        if (started) now = workManager.getWorkInfoById(info.id).get() ?: return@waitUntil true
        started = true
        now.state.isFinished ||
            now.state == WorkInfo.State.ENQUEUED && (now.runAttemptCount > 0 || now.nextScheduleTimeMillis != info.nextScheduleTimeMillis)
    }
    return now
}

