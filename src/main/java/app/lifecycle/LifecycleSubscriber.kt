package app.lifecycle

import android.app.Application
import consumers.Consumer
import flows.CreatedFlow
import reactive.OnSubscribe

class LifecycleSubscriber(private val owner: Any) : OnSubscribe<ActivityEvent>,
    Consumer<Any?> {

    override fun subscribe(emitter: CreatedFlow.Emitter<ActivityEvent>) {
        // The owner must be an ActivityLifecycleTracker here; anything else throws
        // ClassCastException.
        val tracker: ActivityLifecycleTracker = owner as ActivityLifecycleTracker
        val callbacks =
          ActivityLifecycleTracker.LifecycleCallbacks(emitter::onNext)

        // appContext must be an Application; callbacks registered on it report every activity.
        val applicationContext = tracker.appContext as Application
        applicationContext.registerActivityLifecycleCallbacks(callbacks)

        // Cancelling unregisters the callbacks, so each subscription adds one registration and
        // removes it again.
        emitter.setCancellable(UnregisterCallbacks(applicationContext, callbacks))
    }

    // When used as a consumer, the owner is the callback that receives each value
    override fun accept(value: Any?) {
        // This cast checks only that owner is a one-argument function; the argument type is
        // erased.
        @Suppress("UNCHECKED_CAST")
        val callback = owner as (Any?) -> Any?
        callback(value)
    }

}
