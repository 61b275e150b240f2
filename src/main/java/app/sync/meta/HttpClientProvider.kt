/*
 * Builds a fresh x_2 on every call. The builder prefers HTTP_2 over HTTP_1_1, logs at level NONE,
 * takes the socket factory and trust manager only when both are given, and pins certificates from
 * the backend configuration. On the built client, the a object gets 32 under its own lock before d
 * and f run.
 */
package app.sync.meta

import Zl.g_2
import Zl.x_2
import Zl.y_2
import im.i_2
import mm.a_2
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

class HttpClientProvider(
    private val sslSocketFactory: SSLSocketFactory?,
    private val trustManager: X509TrustManager?,
    private val config: SyncBackend
) : () -> x_2 {

  override fun invoke(): x_2 {

    val loggingInterceptor = a_2(a_2.b_2.a)
    loggingInterceptor.a = a_2.a_3.NONE

    val builder = x_2.a_2()
    builder.a(listOf(y_2.HTTP_2, y_2.HTTP_1_1))
    builder.c.add(loggingInterceptor)
    if(sslSocketFactory != null && trustManager != null) {
      if(sslSocketFactory != builder.q || trustManager != builder.r)
        builder.D = null

      builder.q = sslSocketFactory
      builder.w = i_2.a.b(trustManager)
      builder.r = trustManager
    }

    val pinner = g_2.a_2()

    // A null pin list adds nothing, so the pinner stays empty.
    config.backendConfig.sslPinning?.forEach { pair ->
      pinner.a(pair.first, pair.second)
    }

    val certificatePinner = g_2(pinner.a.toSet(), null)
    if (!certificatePinner.equals(builder.v)) {
      builder.D = null
    }
    builder.v = certificatePinner

      return x_2(builder).apply {
          synchronized(a) {
              a.b = 32
          }
          a.d()
          a.f()
      }
  }
}
