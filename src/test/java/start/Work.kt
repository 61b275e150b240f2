package start

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.FutureTask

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
        // (work due already, as [later] hands it, keeps its time: its next run time is what tells its run)
        if (spec.calculateNextRunTime() > System.currentTimeMillis())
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

/**
 * Lets the device's clock run on for [minutes] (the start command's `later <minutes>`), as the system's job scheduler
 * sees it: the app's enqueued work runs as its initial delay, backoff or next period falls due meanwhile, in that order,
 * started as [runEnqueuedWork] starts it, and the main looper's delayed messages due meanwhile run. WorkManager reads the
 * JVM's clock, which does not run on: for it, the clock's running on is each enqueued work's enqueue time moved back as
 * far. Each work that ran is an event: its unique name (else its tags) and the state it ended in.
 */
fun AppDriver.later(minutes: Long) = apply {
    val workManager = WorkManager.getInstance(app)
    val impl = WorkManagerImpl.getInstance(app)
    val enqueued = WorkQuery.fromStates(WorkInfo.State.ENQUEUED)
    var left = Duration.ofMinutes(minutes).toMillis()
    while (true) {
        // on to the time the next work falls due, or to the end
        val waiting = workManager.getWorkInfos(enqueued).get()
        val step = ((waiting.minOfOrNull { it.nextScheduleTimeMillis } ?: Long.MAX_VALUE) - System.currentTimeMillis()).coerceIn(0, left)
        onTaskThread {
            val specs = impl.workDatabase.workSpecDao()
            for (info in waiting) specs.getWorkSpec(info.id.toString())?.let { specs.setLastEnqueueTime(it.id, it.lastEnqueueTime - step) }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
        left -= step
        val due = workManager.getWorkInfos(enqueued).get().filter { it.nextScheduleTimeMillis <= System.currentTimeMillis() }
            .sortedBy { it.nextScheduleTimeMillis }
        if (due.isEmpty()) break
        for (info in due) {
            val names = onTaskThread { impl.workDatabase.workNameDao().getNamesForWorkSpecId(info.id.toString()) }
            events += "work ran: ${names.ifEmpty { info.tags }.joinToString()}: ${runWork(info, 30000).state.name.lowercase()}"
        }
    }
    settle()
}

/** Runs [block] on WorkManager's task thread (its database refuses the main thread), and returns its result. */
private fun <T> AppDriver.onTaskThread(block: () -> T): T =
    FutureTask(block).also { WorkManagerImpl.getInstance(app).workTaskExecutor.executeOnTaskThread(it) }.get()
