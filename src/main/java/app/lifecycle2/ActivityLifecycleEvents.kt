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
import h50.n0_2
import h50.r0_2
import h50.r_2
import x40.g_2
import java.util.concurrent.TimeUnit

/**
 * appContext must be the Application, or the cast in init throws ClassCastException.
 */
class ActivityLifecycleEvents(
    private val appContext: Context
) : LifecycleEventsProvider {

    private val eventStream: r0_2<LifecycleEvent>

    init {
        // One shared, buffered stream of activity lifecycle events for all subscribers
        val created = h50.f_2<LifecycleEvent>(
            { emitter ->
                (appContext as Application).registerActivityLifecycleCallbacks(WrappedCallback(emitter))
            },
            x40.a_2.BUFFER
        ).u(u50.a_2.b)
        val bufferSize = x40.f_2.a
        d50.b_2.a(bufferSize, "bufferSize")
        // Built once, so every events() call wraps this same stream.
        eventStream = r0_2(n0_2(created, bufferSize), 0L, TimeUnit.NANOSECONDS, null)
    }

    /**
     * Duplicates in event are harmless; an empty argument list filters out every event.
     */
    override fun events(vararg event: LifecycleEvent): r_2<LifecycleEvent> {
        val filteredEventStream = r_2(eventStream, EventFilter(event.toList()))
        return filteredEventStream
    }

    private fun WrappedCallback(emitter: g_2<LifecycleEvent>): Application.ActivityLifecycleCallbacks {
        val listener = EventEmitterReference(emitter)
        return ActivityCallbacks(listener)
    }

    class EventEmitterReference(private val emitter: g_2<LifecycleEvent>) : (LifecycleEvent) -> Unit {
        override fun invoke(event: LifecycleEvent) {
            emitter.d(event)
        }
    }

    /**
     * The activity and bundle are ignored, so events from all activities merge into one stream.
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
