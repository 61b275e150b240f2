package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn
import logging.Logger

internal class NetworkManagerImpl(private val connectivityManager: ConnectivityManager) :
    NetworkManager {

    /**
     * Network availability shared between all collectors. The network callback stays registered
     * for 10 seconds after the last collector is gone, and the latest value is replayed to new ones.
     */
    private val networkUpdates: SharedFlow<Boolean> = callbackFlow {

        // Networks currently reported as available; callbacks are delivered one at a time.
        val availableNetworks = mutableSetOf<Network>()

        // trySend does not suspend, so the system callback thread is not blocked.
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                Logger.debug("Network available")
                availableNetworks.add(network)
                trySend(true)
            }

            // Fires for each network separately; false is sent only when no available network
            // remains.
            override fun onLost(network: Network) {
                Logger.debug("Network unavailable")
                availableNetworks.remove(network)
                trySend(availableNetworks.isNotEmpty())
            }
        }

        // An unfiltered request matches every network, so all of them trigger these callbacks.
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().build(),
            networkCallback
        )

        awaitClose {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }.flowOn(Dispatchers.IO)
        .shareIn(
            GlobalScope,
            SharingStarted.WhileSubscribed(stopTimeoutMillis = 10000),
            1
        )

    /**
     * A null active network means no connection, so this reports false.
     */
    @Suppress("DEPRECATION")
    override fun isConnected() =
        connectivityManager.activeNetworkInfo?.isConnected ?: false

    override fun connectivityUpdates(): SharedFlow<Boolean> = networkUpdates
}
