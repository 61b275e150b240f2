/*
 * Turns application-wide activity lifecycle callbacks into one shared RxJava stream and lets each
 * caller subscribe to chosen event kinds. The first subscriber connects the shared stream, which
 * makes LifecycleSubscriber register fresh LifecycleCallbacks on the Application; each callback
 * pushes its event into the emitter, and observeEvents filters the shared stream per caller with
 * ContainsFilter. Delivery happens on computation threads and nothing is replayed, so a subscriber
 * sees only events raised after it subscribed.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.internal.functions.ObjectHelper
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ActivityLifecycleTracker(val appContext: Context) : ActivityEventSource {

    // A single upstream shared by all observers; callbacks stay registered while it is subscribed
    private val events: Flowable<ActivityEvent>

    init {
        // BUFFER queues every event without bound while a slow downstream catches up, and
        // observeOn moves delivery off the thread that runs the lifecycle callbacks.
        val subscribedEvents =
          Flowable.create(
            LifecycleSubscriber(this),
            BackpressureStrategy.BUFFER
          )
            .observeOn(Schedulers.computation())
        val bufferSize = Flowable.bufferSize()
        // Throws IllegalArgumentException if the configured buffer size is zero or negative,
        // before any stream is built.
        ObjectHelper.verifyPositive(bufferSize, "bufferSize")
        // refCount(1, 0 ns) connects on the first subscriber and disconnects at once when the last
        // one cancels, which runs the emitter's cancellable; a later subscriber then causes a new
        // subscribe call and a new set of callbacks.
        events = subscribedEvents.publish(bufferSize).refCount(1, 0L, TimeUnit.NANOSECONDS)
    }

    /**
     * With no arguments the allowed list is empty, so the returned stream emits nothing yet still
     * holds the shared connection while subscribed; naming an event twice changes nothing.
     */
    override fun observeEvents(vararg events: ActivityEvent): Flowable<ActivityEvent> {
        val filterForEvent = ContainsFilter<ActivityEvent>(events.toList())
        return this.events.filter(filterForEvent::test)
    }

    /**
     * Each callback drops its Activity and Bundle and forwards only the matching singleton,
     * synchronously, to the dispatcher, so subscribers cannot tell which activity fired.
     */
    class LifecycleCallbacks(private val dispatcher: (ActivityEvent) -> Unit)
        : Application.ActivityLifecycleCallbacks {

        override fun onActivityPaused(activity: Activity) {
            dispatcher(ActivityEvent.ActivityPaused)
        }

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            dispatcher(ActivityEvent.ActivityCreated)
        }

        override fun onActivityResumed(activity: Activity) {
            dispatcher(ActivityEvent.ActivityResumed)
        }

        override fun onActivityStopped(activity: Activity) {
            dispatcher(ActivityEvent.ActivityStopped)
        }

        override fun onActivityDestroyed(activity: Activity) {
            dispatcher(ActivityEvent.ActivityDestroyed)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            dispatcher(ActivityEvent.ActivitySaveInstanceState)
        }

        override fun onActivityStarted(activity: Activity) {
            dispatcher(ActivityEvent.ActivityStarted)
        }

    }

}
