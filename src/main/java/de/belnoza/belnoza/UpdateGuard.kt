/*
 * Lets callers wait for an update step, either suspending or blocking.
 */
package de.belnoza.belnoza

interface UpdateGuard {
    suspend fun await()
    fun blockingAwait()
}
