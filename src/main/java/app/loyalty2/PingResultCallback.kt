package app.loyalty2

import com.huawei.wearengine.p2p.PingCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes with whether the watch app answered the ping as running (result code 202).
 */
class PingResultCallback(private val continuation: Continuation<Boolean>) : PingCallback {
    override fun onPingResult(errCode: Int) {
        continuation.resume(errCode == 202)
    }
}
