package app.lifecycle

import android.app.Application
import io.reactivex.rxjava3.functions.Cancellable

/**
 * Removes the lifecycle callbacks that a subscription registered, when that subscription is
 * cancelled.
 */
class UnregisterCallbacks(
    private val application: Application,
    private val callbacks: Application.ActivityLifecycleCallbacks
) : Cancellable {
    override fun cancel() {
        application.unregisterActivityLifecycleCallbacks(callbacks)
    }
}
