/*
 * Passes each key and value unchanged to the tracker's analytics object.
 */
package analytics

class AnalyticsForwarder(val tracker: CategoryListViewModel) {
    fun track(key: String, value: String) {
        tracker.analytics.track(key, value)
    }
}
