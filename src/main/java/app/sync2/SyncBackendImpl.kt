/*
 * Implements SyncApi by building authorized OkHttp requests and suspending until their
 * asynchronous callbacks resume the coroutine. Each method follows the same sequence: build the
 * URL from the configured endpoint, attach the Authorization token, and create a call on one of
 * two lazily built clients. It then enqueues the call with a callback bound to the continuation
 * and registers a cancellation handler that cancels the HTTP call. Resource requests use client,
 * and meta bucket listing and fetching use metaClient.
 */
package app.sync2

import app.sync2.model.MetaBucketEntry
import app.sync2.model.Resource
import app.sync2.model.ResourceInfo
import app.sync2.model.AccountCredentials
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.suspendCancellableCoroutine
import sync.log.SyncLogger
import app.util6.EndpointHelper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

class SyncBackendImpl(private val config: SyncBackendConfig) : SyncApi {

    private val logger = SyncLogger.TagLogger("SyncBackendImpl", SyncLogger)

    private val callbacks = BackPressedReference()

    /**
     * Derives every request URL from config.endpoint: buildUrl for single resources, and
     * packageName as the base for meta bucket requests.
     */
    private val urlBuilder = EndpointHelper(config.endpoint)

    @Throws(IOException::class)
    override suspend fun getResource(
        resource: Resource,
        resourceInfo: ResourceInfo,
        credentials: AccountCredentials
    ) {
        val data = resourceInfo.data
        // Sends the whole byte array as a PUT body; toMediaTypeOrNull yields null for an
        // unparsable content type, and the body then carries no Content-Type.
        val body = data.toRequestBody(resourceInfo.contentType.toMediaTypeOrNull(), 0, data.size)
        val request = Request.Builder()
            .url(urlBuilder.buildUrl(resource))
            .method("PUT", body)
            .addHeader("Authorization", credentials.token)
            .build()
        val newCall = client.newCall(request)
        return suspendCancellableCoroutine { continuation ->
            FirebasePerfOkHttpClient.enqueue(newCall, PutResponseCallback(continuation, resource, resourceInfo))
            // Registered after enqueue, so cancelling the waiting coroutine cancels the very call
            // whose callback would otherwise resume it.
            continuation.invokeOnCancellation(CallCancelHandler(newCall))
        }
    }

    @Throws(IOException::class)
    override suspend fun deleteResource(resource: Resource, credentials: AccountCredentials) {
        val request = Request.Builder()
            .url(urlBuilder.buildUrl(resource))
            .delete()
            .addHeader("Authorization", credentials.token)
            .build()
        val newCall = client.newCall(request)
        return suspendCancellableCoroutine { continuation ->
            FirebasePerfOkHttpClient.enqueue(newCall, DeleteResourceCallback(continuation, resource))
            continuation.invokeOnCancellation(CallCancelHandler(newCall))
        }
    }

    @Throws(IOException::class)
    override suspend fun getMetaBucketIds(credentials: AccountCredentials): List<String> {
        val request = Request.Builder()
            .url(urlBuilder.packageName)
            .get()
            .addHeader("Authorization", credentials.token)
            .build()
        // Listing ids goes through metaClient, and MetaBucketsCallback receives this backend as
        // well as the continuation.
        val newCall = metaClient.newCall(request)
        return suspendCancellableCoroutine { continuation ->
            FirebasePerfOkHttpClient.enqueue(newCall, MetaBucketsCallback(continuation, this))
            continuation.invokeOnCancellation(CallCancelHandler(newCall))
        }
    }

    @Throws(IOException::class)
    override suspend fun getMetaBucket(metaBucketId: String, credentials: AccountCredentials): List<MetaBucketEntry> {
        val url = urlBuilder.packageName
        // The id is appended as an already encoded segment, so existing percent-escapes in it are
        // kept rather than escaped again.
        val newUrl = url.newBuilder()
            .addEncodedPathSegment(metaBucketId)
            .build()
        val request = Request.Builder()
            .get()
            .url(newUrl)
            .addHeader("Authorization", credentials.token)
            .build()
        val newCall = metaClient.newCall(request)
        return suspendCancellableCoroutine { continuation ->
            FirebasePerfOkHttpClient.enqueue(newCall, MetaBucketGetCallback(continuation, this))
            continuation.invokeOnCancellation(CallCancelHandler(newCall))
        }
    }

    @Throws(IOException::class)
    override suspend fun putResource(
        metaBucketEntry: MetaBucketEntry,
        credentials: AccountCredentials
    ): ResourceInfo {
        val resource = metaBucketEntry.resource()
        // Downloads the resource named by the entry with a GET that accepts any media type;
        // ResourceGetCallback resumes with the ResourceInfo returned.
        val request = Request.Builder()
            .get()
            .url(urlBuilder.buildUrl(resource))
            .addHeader("Authorization", credentials.token)
            .addHeader("Accept", "*/*")
            .build()
        val newCall = client.newCall(request)
        return suspendCancellableCoroutine { continuation ->
            FirebasePerfOkHttpClient.enqueue(newCall, ResourceGetCallback(continuation, metaBucketEntry))
            continuation.invokeOnCancellation(CallCancelHandler(newCall))
        }
    }

    // Resource requests and meta bucket requests use separately built clients.
    private val client: OkHttpClient by lazy(OkHttpClientProvider(null, null, this))

    /**
     * Both clients are lazy, so neither provider runs until the first request that uses its
     * client.
     */
    private val metaClient: OkHttpClient by lazy(CacheDirectoryClientProvider(this))
}
