package app.lifecycle

import flows.FilteredFlow

interface ActivityEventSource {
    /**
     * Passes only the listed events; with no arguments nothing passes.
     */
    fun observeEvents(vararg events: ActivityEvent): FilteredFlow<ActivityEvent>
}
