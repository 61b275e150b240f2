/*
 * Source of lifecycle events, narrowed to the kinds passed in.
 */
package app.lifecycle2

import io.reactivex.rxjava3.core.Flowable

interface LifecycleEventsProvider {
    fun events(vararg event: LifecycleEvent): Flowable<LifecycleEvent>
}
