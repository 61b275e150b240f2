/*
 * A closed set of singleton events, one per activity lifecycle callback; each compares equal only
 * to itself.
 */
package app.lifecycle2

sealed class LifecycleEvent {
    object CreatedEvent : LifecycleEvent()
    object StartedEvent : LifecycleEvent()
    object ResumedEvent : LifecycleEvent()
    object PausedEvent : LifecycleEvent()
    object SaveInstanceStateEvent : LifecycleEvent()
    object StoppedEvent : LifecycleEvent()
    object DestroyedEvent : LifecycleEvent()
}
