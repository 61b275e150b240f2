/*
 * Passes an event only when the given list contains it, with membership decided by equals.
 */
package app.lifecycle2

import io.reactivex.rxjava3.functions.Predicate

class EventFilter(private val events: List<LifecycleEvent>) : Predicate<LifecycleEvent> {
    override fun test(t: LifecycleEvent): Boolean = events.contains(t)
}
