package app.auth2

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/**
 * The VelveVia (Klarna) login configuration: its current state and its loading from the backend.
 */
interface VelveViaState {

    /**
     * The stored configuration; emits again when it changes.
     */
    fun getConfiguration(): Flow<AuthState>

    /**
     * Starts loading the configuration if the stored one is stale; join to wait for it.
     */
    val authSettings: Job

    /**
     * Loads the configuration from the backend.
     */
    fun update(): Deferred<Any?>
}
