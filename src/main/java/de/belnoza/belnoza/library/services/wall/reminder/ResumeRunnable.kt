/*
 * Resumes a coroutine with the outcome of a finished future: its value, its unwrapped error, or a
 * cancellation if the future itself was cancelled.
 */
package de.belnoza.belnoza.library.services.wall.reminder

import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ResumeRunnable<T>(
	private val continuation: CancellableContinuation<T>,
	private val future: ListenableFuture<T>
) :
	Runnable {

	override fun run() {
		try {
			continuation.resume(future.get())
		} catch (e: Throwable) {
			// Unwraps an ExecutionException to its cause; an error without a cause passes through
			// unchanged.
			val cause = e.cause ?: e
			if (e is CancellationException) {
				continuation.cancel(cause)
			} else {
				continuation.resumeWithException(cause)
			}
		}
	}
}
