package app.lifecycle2

import h50.r_2

interface LifecycleEventsProvider {
    /**
     * Only the listed events are emitted; with no arguments nothing is emitted.
     */
    fun events(vararg event: LifecycleEvent): r_2<LifecycleEvent>
}
