/*
 * Contract for waiting on update work, either by suspending or by blocking the calling thread.
 */
package app.migration2

interface UpdateGuard {
    fun blockingAwait()
    suspend fun await()
}
