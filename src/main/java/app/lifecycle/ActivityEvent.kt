/*
 * Seven stateless singleton lifecycle events; as objects they compare by identity, so one instance
 * stands for each callback kind.
 */
package app.lifecycle

sealed class ActivityEvent {
    object ActivityCreated : ActivityEvent()
    object ActivityDestroyed : ActivityEvent()
    object ActivityPaused : ActivityEvent()
    object ActivityResumed : ActivityEvent()
    object ActivitySaveInstanceState : ActivityEvent()
    object ActivityStarted : ActivityEvent()
    object ActivityStopped : ActivityEvent()
}
