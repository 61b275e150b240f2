/*
 * Implements the sync backend over HTTP with OkHttp, reading and writing single resources and
 * listing meta buckets on a remote sync endpoint. Two lazily built clients share one setup: the
 * base client negotiates HTTP/2 or HTTP/1.1, optionally uses a caller-supplied TLS socket factory
 * and applies certificate pins from the config. The second client adds a disk cache on top of the
 * base client. Meta-bucket reads go through the cached client, while resource get, put and delete
 * use the uncached one. Every call sends Basic auth built from the Account and suspends until the
 * response arrives; any status outside the accepted success codes throws an IOException naming the
 * code and the operation.
 */
package de.belnoza.syncsdk.backend

import app.sync.meta.SyncBackendConfig
import de.belnoza.syncsdk.backend.dtos.RemoteResource
import de.belnoza.syncsdk.dto.Account
import de.belnoza.syncsdk.dto.Data
import de.belnoza.syncsdk.dto.Meta
import de.belnoza.syncsdk.dto.Path
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import java.io.IOException
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

internal open class SyncBackendImpl(
    private val config: SyncBackendConfig,
    socketFactory: SSLSocketFactory? = null,
    trustManager: X509TrustManager? = null
) : SyncBackend {

    private val responseParser = ResponseParser()

    /**
     * Built on first use, so the socket factory and trust manager captured from the constructor
     * are only read then.
     */
    private val httpClient by lazy {
        val logger = HttpLoggingInterceptor().apply {
            // At level NONE the interceptor logs nothing; raise the level here to see the traffic.
            setLevel(HttpLoggingInterceptor.Level.NONE)
        }

        val builder = OkHttpClient.Builder().apply {
            protocols(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
            addInterceptor(logger)

            // The custom TLS setup is applied only when both values are given; passing just one
            // leaves the platform default in place.
            if (socketFactory != null && trustManager != null) {
                sslSocketFactory(socketFactory, trustManager)
            }
            // "host:pin" pairs from the manifest; none pins nothing.
            certificatePinner(CertificatePinner.Builder().apply {
                config.sslPinning?.forEach { (host, pin) -> add(host, pin) }
            }.build())
        }

        val client = builder.build()
        // OkHttp's defaults are 64 total and 5 per host, so this lowers the total but lets up to
        // 32 calls to the single sync host run at once.
        client.dispatcher.maxRequests = 32
        client.dispatcher.maxRequestsPerHost = 32
        client
    }

    /**
     * newBuilder shares the base client's dispatcher and connection pool, so the limits above
     * cover both clients; the cache directory is opened on the first meta-bucket request.
     */
    private val httpClientCached by lazy {
        val httpCache = Cache(config.httpCacheDir, config.httpCacheSize)
        httpClient.newBuilder().cache(httpCache).build()
    }

    private fun Path.Resource.resourceUrl() = "${config.syncEndpoint}${this.collection}${this.id}"

    /**
     * Produces the value "Basic " followed by Base64 of "id:secret".
     */
    private fun Account.toBasicAuth() = Credentials.basic(this.id, this.secret)

    override suspend fun deleteResource(path: Path.Resource, account: Account) {
        val request = Request.Builder()
            .url(path.resourceUrl())
            .delete()
            .addHeader("Authorization", account.toBasicAuth())
            .build()

        // use closes the response in every branch, including the throwing ones; only 204 counts as
        // success, so a 200 is treated as unexpected.
        httpClient.newCall(request).await().use { response ->
            when (response.code) {
                204 -> return@use
                404 -> throw IOException("404 - NotFound during resource delete")
                403 -> throw IOException("403 - Forbidden during resource delete")
                401 -> throw IOException("401 - Unauthorized during resource delete")
                400 -> throw IOException("400 - BadRequest during resource delete")
                in 500..599 -> throw IOException("${response.code} - Internal Server Error during resource delete")
                else -> throw IOException("${response.code} - Unexpected Response during resource delete")
            }
        }
    }

    override suspend fun getMetaBucket(bucket: String, account: Account): List<Meta> {
        val url = "${config.syncEndpoint}/meta-buckets/$bucket"
        val request = Request.Builder()
            .get()
            .url(url)
            .addHeader("Authorization", account.toBasicAuth())
            .build()

        // Through the cached client, a stored response may be served instead of a network call, as
        // the response's caching headers allow.
        httpClientCached.newCall(request).await().use { response ->
            when (response.code) {
                in 200..299 -> {
                    val bodyReader = response.body?.charStream() ?: throw IOException("body missing")
                    // Returning inside use leaves the function and closes the response first; each
                    // parsed entry becomes a Meta with its collection, resource_id and rev.
                    return responseParser.parseMetaBucketResponse(bodyReader)
                        .metas
                        .map { Meta(Path.Resource(it.collection, it.resource_id), it.rev) }
                }
                401 -> throw IOException("401 - Unauthorized during meta bucket get")
                in 500..599 -> throw IOException("${response.code} - Internal Server Error during meta bucket get")
                else -> throw IOException("${response.code} - Unexpected response during meta bucket get")
            }
        }
    }

    override suspend fun getMetaBucketList(account: Account): List<String> {
        val url = "${config.syncEndpoint}/meta-buckets/"
        val request = Request.Builder()
            .url(url)
            .get()
            .addHeader("Authorization", account.toBasicAuth())
            .build()

        httpClientCached.newCall(request).await().use { response ->
            when (response.code) {
                in 200..299 -> {
                    val bodyReader = response.body?.charStream() ?: throw IOException("body missing")
                    // The parsed list of bucket names is returned unchanged.
                    return responseParser.parseMetaBucketListResponse(bodyReader).data
                }
                401 -> throw IOException("401 - Unauthorized during meta buckets get")
                in 500..599 -> throw IOException("${response.code} - Internal Server Error during meta buckets get")
                else -> throw IOException("${response.code} - Unexpected response during meta buckets get")
            }
        }
    }

    override suspend fun getResource(meta: Meta, account: Account): RemoteResource {
        val request = Request.Builder()
            .url(meta.path.resourceUrl())
            .get()
            .addHeader("Authorization", account.toBasicAuth())
            .addHeader("Accept", "*/*")
            .build()

        httpClient.newCall(request).await().use { response ->
            when (response.code) {
                // Only 200 succeeds here; content type, body and etag are all required, and a
                // missing one throws even though the status was good.
                200 -> {
                    val path = meta.path
                    val data = Data(
                        response.header("content-type") ?: throw IOException("content-type missing"),
                        response.body?.bytes() ?: throw IOException("body missing")
                    )
                    // The etag header value is kept exactly as sent, including any quotes.
                    val etag = response.header("etag") ?: throw IOException("etag missing")
                    return RemoteResource(path, data, etag)
                }
                404 -> throw IOException("404 - NotFound during resource get")
                403 -> throw IOException("403 - Forbidden during resource get")
                401 -> throw IOException("401 - Unauthorized during resource get")
                400 -> throw IOException("400 - BadRequest during resource get")
                in 500..599 -> throw IOException("${response.code} - Internal Server Error during resource get")
                else -> throw IOException("${response.code} - Unexpected Response during resource get")
            }
        }
    }

    override suspend fun putResource(path: Path.Resource, data: Data, account: Account) {
        // If the content type cannot be parsed, the media type is null and the body goes out
        // without a Content-Type header, which the server may reject with 415.
        val body = RequestBody.create(data.contentType.toMediaTypeOrNull(), data.content)
        val request = Request.Builder()
            .url(path.resourceUrl())
            .put(body)
            .addHeader("Authorization", account.toBasicAuth())
            .build()

        httpClient.newCall(request).await().use { response ->
            when (response.code) {
                // As with delete, only 204 is accepted; a 200 or 201 reply falls through to the
                // unexpected-response error.
                204 -> return@use
                404 -> throw IOException("404 - NotFound during resource put")
                403 -> throw IOException("403 - Forbidden during resource put")
                401 -> throw IOException("401 - Unauthorized during resource put")
                400 -> throw IOException("400 - BadRequest during resource put")
                415 -> throw IOException("415 - UnsupportedMediaType (${data.contentType}) during resource put")
                in 500..599 -> throw IOException("${response.code} - Internal Server Error during resource put")
                else -> throw IOException("${response.code} - Unexpected Response during resource put")
            }
        }
    }
}
