package app.migration.update

interface UpdateGuard {
	/**
	 * Runs blocking until all potential update operations are done.
	 */
	fun blockingAwait()

	/**
	 * Suspending form of blockingAwait, waiting on the same update work without blocking a thread.
	 */
	suspend fun await()
}
