package app.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import flows.CreatedFlow
import flows.FilteredFlow
import flows.PublishedFlow
import flows.RefCountedFlow
import reactive.BackpressureMode
import reactive.BaseFlow
import schedulers.SchedulerPool
import validation.Checks
import java.util.concurrent.TimeUnit

/**
 * appContext is assigned before init runs, so LifecycleSubscriber can read it when the flow is
 * subscribed.
 */
class ActivityLifecycleTracker(val appContext: Context) : ActivityEventSource {

    // A single upstream shared by all observers; callbacks stay registered while it is subscribed
    private val events: RefCountedFlow<ActivityEvent>

    init {
        val subscribedEvents =
          CreatedFlow(
            LifecycleSubscriber(this),
            BackpressureMode.BUFFER
          )
            .runOn(SchedulerPool.background)
        val bufferSize = BaseFlow.bufferSize
        // The publish buffer size must be greater than zero.
        Checks.verifyPositive(bufferSize, "bufferSize")
        events = RefCountedFlow(PublishedFlow(subscribedEvents, bufferSize), 0L, TimeUnit.NANOSECONDS, null)
    }

    /**
     * The vararg is copied to a list once; each call builds a new filtered view over the one
     * shared upstream.
     */
    override fun observeEvents(vararg events: ActivityEvent): FilteredFlow<ActivityEvent> {
        val filterForEvent = ContainsFilter<ActivityEvent>(events.toList())
        // The this. prefix is required because the parameter events shadows the property.
        return FilteredFlow(this.events, filterForEvent)
    }

    /**
     * Each callback dispatches only the event type and drops the activity and bundle, so observers
     * cannot tell which activity changed. Android calls these on the main thread.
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
