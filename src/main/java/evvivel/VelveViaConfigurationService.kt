package evvivel

import kotlinx.coroutines.Deferred

/**
 * Service interface for managing Klarna Login configuration.
 * Provides methods to monitor configuration state and trigger synchronization.
 */
interface VelveViaConfigurationService {

    /**
     * Reactive flow of the current configuration status.
     * Emits status updates as configuration changes or is invalidated
     *
     * @return ConfigStatusFlow that emits VelveViaResult indicating available/unavailable status
     */
    fun getCurrentConfigurationStatus(): ConfigStatusFlow

    /**
     * Triggers an asynchronous synchronization with the backend.
     *
     * @return Deferred that completes when synchronization is done
     */
    fun startSync(): Deferred<Any?>
}
