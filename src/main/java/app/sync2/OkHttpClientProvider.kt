/*
 * Builds the base sync OkHttpClient, using HTTP/2 with an HTTP/1.1 fallback, a logging
 * interceptor, an optional custom TLS setup and certificate pins taken from the sync config.
 */
package app.sync2

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor

internal class OkHttpClientProvider(
	private val sslSocketFactory: SSLSocketFactory?,
	private val trustManager: X509TrustManager?,
	private val syncComponent: SyncBackendImpl
) : Function0<OkHttpClient>
{
	override fun invoke(): OkHttpClient
	{
		val loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT)
		loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE

		val client = OkHttpClient.Builder()
			.protocols(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
			.addInterceptor(loggingInterceptor)
			.apply {
				// The custom socket factory is applied only when both it and the trust manager are
				// given, and otherwise the platform's default TLS setup stays.
				if (sslSocketFactory != null && trustManager != null)
				{
					sslSocketFactory(sslSocketFactory, trustManager)
				}
			}
			.certificatePinner(
				CertificatePinner.Builder()
					.apply {
						val sslPinning = syncComponent.config.sslPinning
						// With no pinning list the pinner is built empty, and an empty pinner pins
						// nothing.
						if (sslPinning != null)
						{
							for ((hostname, pin) in sslPinning)
							{
								add(hostname, pin)
							}
						}
					}
					.build()
			)
			.build()

		client.dispatcher.maxRequests = 32
		client.dispatcher.f()

		return client
	}
}
