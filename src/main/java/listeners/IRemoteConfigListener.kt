/*
 * Logs whether a remote config fetch task succeeded; the service appears only in the failure
 * message.
 */
package listeners

import app.config.remote.RemoteConfigService
import app.logging.Logger2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Logs the outcome of the remote config fetch that [RemoteConfigService.setDefaults] starts.
 */
class IRemoteConfigListener(private val service: RemoteConfigService) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            // Reading result on a failed task would throw, so it is read only in this success
            // branch.
            Logger2.debug("RemoteConfigService: fetched remote config, new values activated: ${task.result}")
        } else {
            Logger2.e(task.exception, "RemoteConfigService: remote config fetch failed for $service")
        }
    }
}
