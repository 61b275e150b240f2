/*
 * Sets up an OkHttp builder to use Tls12SocketFactory with the platform's default X509 trust
 * manager. The extension first checks the SDK range, then builds the trust manager through
 * getTrustManager and passes both to sslSocketFactory.
 */
package de.belnoza.util.network

import android.os.Build
import okhttp3.OkHttpClient
import timber.log.Timber
import java.security.KeyStore
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Sets [Tls12SocketFactory] together with the platform's default trust manager.
 * Must only be applied on SDK 16 to 21.
 */
fun OkHttpClient.Builder.applySslFixForKitkat() {
    // Throws IllegalStateException unless SDK is within 16..21 inclusive; for example, 19 passes
    // and 22 fails.
    check(!(Build.VERSION_CODES.JELLY_BEAN > Build.VERSION.SDK_INT || Build.VERSION_CODES.LOLLIPOP < Build.VERSION.SDK_INT),
            { "Fix must only be applied on SDK 16 to 21. Current SDK is ${Build.VERSION.SDK_INT}" })
    sslSocketFactory(Tls12SocketFactory(), getTrustManager())
}

private fun getTrustManager(): X509TrustManager {
    Timber.d("TrustManager requested")
    val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    // A null key store makes the factory use the system's default trusted certificates.
    trustManagerFactory.init(null as KeyStore?)
    val trustManagers = trustManagerFactory.trustManagers
    // Exactly one manager is required, and it must be an X509TrustManager; otherwise
    // IllegalStateException is thrown.
    check(trustManagers.size == 1) { "Unexpected default trust managers:" + trustManagers.contentToString() }

    return trustManagers.single() as? X509TrustManager
            ?: throw IllegalStateException("Unexpected default trust managers:" + trustManagers.contentToString())
}
