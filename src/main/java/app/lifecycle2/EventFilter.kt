package app.lifecycle2

import b50.p_2

/**
 * Linear membership test; an empty list rejects every event.
 */
class EventFilter(private val events: List<LifecycleEvent>) : p_2<LifecycleEvent> {
    override fun test(t: LifecycleEvent): Boolean = events.contains(t)
}
