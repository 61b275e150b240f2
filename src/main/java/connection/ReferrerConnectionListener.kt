/*
 * Turns the install referrer client's callbacks into one result for a suspended caller. The first
 * callback to arrive resumes the continuation, and the isActive checks drop any later resume or
 * any resume after cancellation.
 */
package connection

import app.logging.Logger2
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import referrer.ReferrerService

/**
 * Answers one install referrer request: resumes [continuation] with the Play Store's referrer
 * string once the connection is set up, or with an exception when the connection fails. The
 * client connection is closed afterwards.
 */
class ReferrerConnectionListener(
    private val service: ReferrerService,
    private val continuation: CancellableContinuation<String?>
) : InstallReferrerStateListener {

    /**
     * The client is fetched before the try so that the finally block ends its connection on
     * success, on a failed setup code and on a thrown read.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val client = service.getReferrerClient()
        try {
            // Any response other than OK, such as FEATURE_NOT_SUPPORTED, becomes an exception that
            // names the code.
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                val referrer = client.installReferrer.installReferrer
                if (continuation.isActive) continuation.resume(referrer)
            } else if (continuation.isActive) {
                continuation.resumeWithException(
                    IllegalStateException("install referrer setup failed with response code $responseCode")
                )
            }
        } catch (e: Exception) {
            if (continuation.isActive) continuation.resumeWithException(e)
        } finally {
            client.endConnection()
        }
    }

    /**
     * After a successful setup the continuation has already been resumed, so a later disconnect
     * only logs the warning.
     */
    override fun onInstallReferrerServiceDisconnected() {
        Logger2.warning("ReferrerConnectionListener: install referrer service disconnected")
        if (continuation.isActive) {
            continuation.resumeWithException(IllegalStateException("install referrer service disconnected"))
        }
    }
}
