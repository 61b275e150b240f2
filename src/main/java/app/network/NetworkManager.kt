package app.network

import kotlinx.coroutines.flow.SharedFlow

/**
 * Offers a one-off connectivity check plus a shared flow for observing availability over time.
 */
interface NetworkManager {

    /**
     * Get information on the current network status.
     *
     * @return true if the active network is connected, false otherwise
     */
    fun isConnected(): Boolean

    /**
     * Get network updates if the state changes.
     *
     * @return a flow that reports network available status changes
     */
    fun connectivityUpdates(): SharedFlow<Boolean>

}
