/*
 * Contract for a stream of only the activity lifecycle events a caller names.
 */
package app.lifecycle

import io.reactivex.rxjava3.core.Flowable

interface ActivityEventSource {
    fun observeEvents(vararg events: ActivityEvent): Flowable<ActivityEvent>
}
