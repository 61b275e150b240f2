/*
 * Turns the application's activity lifecycle callbacks into an RxJava stream of LifecycleEvent
 * values. On first subscription the Flowable registers an ActivityCallbacks instance whose
 * listener, an EventEmitterReference, pushes each callback into the emitter, and cancelling
 * unregisters it. The stream is published and reference-counted so all subscribers share one
 * registration, and events() narrows it per caller with an EventFilter. The context passed in must
 * be an Application, since it is cast on each subscription.
 */
package app.lifecycle2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.lifecycle2.LifecycleEvent.CreatedEvent
import app.lifecycle2.LifecycleEvent.DestroyedEvent
import app.lifecycle2.LifecycleEvent.PausedEvent
import app.lifecycle2.LifecycleEvent.ResumedEvent
import app.lifecycle2.LifecycleEvent.SaveInstanceStateEvent
import app.lifecycle2.LifecycleEvent.StartedEvent
import app.lifecycle2.LifecycleEvent.StoppedEvent
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.internal.functions.ObjectHelper
import java.util.concurrent.TimeUnit

class ActivityLifecycleEvents(
    private val appContext: Context
) : LifecycleEventsProvider {

    private val eventStream: Flowable<LifecycleEvent>

    init {
        // One shared, buffered stream of activity lifecycle events for all subscribers
        val created = Flowable.create<LifecycleEvent>(
            { emitter ->
                val callback = WrappedCallback(emitter)
                (appContext as Application).registerActivityLifecycleCallbacks(callback)
                // Unregistering on cancel ties the callback's registration to the upstream
                // subscription, so it does not stay registered after the shared stream
                // disconnects.
                emitter.setCancellable { (appContext as Application).unregisterActivityLifecycleCallbacks(callback) }
            },
            io.reactivex.rxjava3.core.BackpressureStrategy.BUFFER
        ).observeOn(Schedulers.computation())
        val bufferSize = Flowable.bufferSize()
        ObjectHelper.verifyPositive(bufferSize, "bufferSize")
        // publish shares one upstream, and refCount(1, 0, ns) connects on the first subscriber and
        // disconnects with no delay once the count drops to zero, which unregisters the callback;
        // a later subscriber registers a fresh one, and callbacks fired while nobody is subscribed
        // are lost.
        eventStream = created.publish(bufferSize).refCount(1, 0L, TimeUnit.NANOSECONDS)
    }

    /**
     * Events carry no activity, so subscribers learn only which kind of callback fired, for any
     * activity; passing no events yields a stream that filters everything out.
     */
    override fun events(vararg event: LifecycleEvent): Flowable<LifecycleEvent> {
        return eventStream.filter(EventFilter(event.toList()))
    }

    private fun WrappedCallback(emitter: FlowableEmitter<LifecycleEvent>): Application.ActivityLifecycleCallbacks {
        val listener = EventEmitterReference(emitter)
        return ActivityCallbacks(listener)
    }

    class EventEmitterReference(private val emitter: FlowableEmitter<LifecycleEvent>) : (LifecycleEvent) -> Unit {
        override fun invoke(event: LifecycleEvent) {
            emitter.onNext(event)
        }
    }

    /**
     * Each callback ignores its activity and bundle and forwards a fixed singleton event.
     */
    class ActivityCallbacks(
        private val listener: (LifecycleEvent) -> Unit
    ) : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
            listener(CreatedEvent)

        override fun onActivityStarted(activity: Activity) =
            listener(StartedEvent)

        override fun onActivityResumed(activity: Activity) =
            listener(ResumedEvent)

        override fun onActivityPaused(activity: Activity) =
            listener(PausedEvent)

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) =
            listener(SaveInstanceStateEvent)

        override fun onActivityStopped(activity: Activity) =
            listener(StoppedEvent)

        override fun onActivityDestroyed(activity: Activity) =
            listener(DestroyedEvent)
    }
}
