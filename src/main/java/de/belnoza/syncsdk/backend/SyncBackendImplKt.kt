@file:JvmName("SyncBackendImplKt")

package de.belnoza.syncsdk.backend

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.bvh
import unnamed.bvi
import unnamed.bwg

/**
 * Suspends until one callback fires. A failure is rethrown from await as that IOException.
 */
suspend fun bvh.await(): bwg = suspendCancellableCoroutine { cont ->
    a(object : bvi {
        override fun onResponse(call: bvh, response: bwg) {
            cont.resume(response)
        }

        override fun onFailure(call: bvh, e: IOException) {
            cont.resumeWithException(e)
        }
    })

    // cancel the call when the coroutine is cancelled
    cont.invokeOnCancellation { b() }
}
