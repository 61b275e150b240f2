/*
 * Acts as the Flowable source for ActivityLifecycleTracker: each subscription registers one
 * LifecycleCallbacks whose dispatcher is emitter.onNext, and gives the emitter an
 * UnregisterCallbacks built from the same application and callbacks as its cancellable.
 */
package app.lifecycle

import android.app.Application
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.core.FlowableOnSubscribe
import io.reactivex.rxjava3.functions.Consumer

class LifecycleSubscriber(private val owner: Any) : FlowableOnSubscribe<ActivityEvent>,
    Consumer<Any> {

    override fun subscribe(emitter: FlowableEmitter<ActivityEvent>) {
        // Needs owner to be the tracker and its appContext to be the Application itself; a failed
        // cast here is caught by Flowable.create and reaches subscribers as onError.
        val tracker: ActivityLifecycleTracker = owner as ActivityLifecycleTracker
        val callbacks =
          ActivityLifecycleTracker.LifecycleCallbacks(emitter::onNext)

        val applicationContext = tracker.appContext as Application
        applicationContext.registerActivityLifecycleCallbacks(callbacks)

        emitter.setCancellable(UnregisterCallbacks(applicationContext, callbacks))
    }

    // When used as a consumer, the owner is the callback that receives each value
    override fun accept(value: Any) {
        @Suppress("UNCHECKED_CAST")
        val callback = owner as (Any?) -> Any?
        callback(value)
    }

}
