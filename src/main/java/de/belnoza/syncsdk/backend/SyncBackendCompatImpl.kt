/*
 * Builds the HTTP backend with an explicit Tls12SocketFactory and the platform's default X509
 * trust manager, passing both up to SyncBackendImpl. The trust manager comes from a companion
 * helper that runs during construction. That helper throws IllegalStateException unless the
 * default factory yields exactly one trust manager and it is an X509TrustManager.
 */
package de.belnoza.syncsdk.backend

import app.sync.meta.SyncBackendConfig
import de.belnoza.util.network.Tls12SocketFactory
import java.security.KeyStore
import java.util.Arrays
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

internal class SyncBackendCompatImpl(
    backendConfig: SyncBackendConfig,
) : SyncBackendImpl(
    backendConfig,
    socketFactory = Tls12SocketFactory(),
    trustManager = getDefaultTrustManager(),
) {
    private companion object {
        private fun getDefaultTrustManager(): X509TrustManager {
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the system's default trusted certificates.
            trustManagerFactory.init(null as KeyStore?)

            val trustManagers: Array<TrustManager> = trustManagerFactory.trustManagers
            check(trustManagers.size == 1) { "Unexpected default trust managers:" + Arrays.toString(trustManagers) }
            return (trustManagers.single() as? X509TrustManager)
                ?: error("Unexpected default trust managers:" + Arrays.toString(trustManagers))
        }
    }
}
