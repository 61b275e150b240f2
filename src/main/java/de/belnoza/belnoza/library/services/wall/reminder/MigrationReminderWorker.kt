/*
 * Shows a migration reminder notification from the input data of a WorkManager job, and cancels
 * all such jobs by tag on request. doWork turns the stored id, texts and time into a
 * MigrationNotification and hands it to the card repository. cancelWorker waits for the
 * cancellation by tag, and suspends rather than blocks while that operation is still pending.
 */
package de.belnoza.belnoza.library.services.wall.reminder

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.DirectExecutor
import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.notifications.CardRepository
import migration.MigrationNotification
import app.logging.Logger2
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Shows a scheduled local migration reminder notification.
 */
class MigrationReminderWorker(
	appContext: Context,
	workerParameters: WorkerParameters,
	private val notificationService: CardRepository
) : CoroutineWorker(appContext, workerParameters) {

	override suspend fun doWork(): Result {
		val trigger = inputData
		// Missing keys, or values of another type, fall back to -1, or to 0L for the time, instead
		// of failing the work.
		return try {
			val notification = MigrationNotification(
				id = trigger.keyValueMap["reminder-id"] as? Int ?: -1,
				title = trigger.keyValueMap["reminder-title"] as? Int ?: -1,
				message = trigger.keyValueMap["reminder-content"] as? Int ?: -1,
				notificationTimeMillis = trigger.keyValueMap["notification-time"] as? Long ?: 0L
			)
			notificationService.showMigrationNotification(notification)
			Logger2.info("MigrationReminderWorker: Scheduled notification: $notification")
			Result.success()
		} catch (e: CancellationException) {
			// Rethrows if this coroutine itself was cancelled; a cancellation from anywhere else
			// is only logged and reported as a failure.
			currentCoroutineContext().ensureActive()
			Logger2.info("MigrationReminderWorker: Work cancelled: ${e.message}")
			Result.failure()
		} catch (ex: Exception) {
			Logger2.info("MigrationReminderWorker: Unable to show reminder: ${ex.message}")
			Result.failure()
		}
	}

	/**
	 * Assisted Injection factory interface
	 */
	interface Factory {
		fun create(
			context: Context,
			workerParams: WorkerParameters
		): MigrationReminderWorker
	}

	companion object {

		const val MIGRATION_REMINDER_WORKER: String =
			"migration-reminder-worker"

		/**
		 * Cancel the migration reminder worker immediately.
		 *
		 * @param workManager [WorkManager] object used to cancel the work
		 * @return True if the cancel operation succeeded
		 */
		@SuppressLint("RestrictedApi")
		suspend fun cancelWorker(workManager: WorkManager): Boolean {
			val future = workManager
				.cancelAllWorkByTag(MIGRATION_REMINDER_WORKER)
				.result
			// wait for the cancel operation without blocking the coroutine
			val state: Operation.State.SUCCESS = if (future.isDone) {
				// A finished future is read directly, so get() returns at once; an
				// ExecutionException is unwrapped so the caller sees the original error.
				try {
					future.get()
				} catch (e: ExecutionException) {
					throw e.cause ?: e
				}
			} else {
				// Suspends until the listener resumes it with the result, and cancels the future
				// if the coroutine is cancelled first.
				suspendCancellableCoroutine<Operation.State.SUCCESS> { continuation ->
					future.addListener(ResumeRunnable(continuation, future), DirectExecutor.INSTANCE)
					continuation.invokeOnCancellation(CancelHandler(future))
				}
			}
			return state == Operation.SUCCESS
		}
	}
}
