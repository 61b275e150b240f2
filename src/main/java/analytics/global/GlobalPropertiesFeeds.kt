package analytics.global

import app.rx.Observable
import app.rx.Subject

/**
 * Device state is a Subject, unlike the two Observable feeds.
 */
interface GlobalPropertiesFeeds {
  fun getRecoveryStateFeed(): Observable<*>
  fun getDeviceStateFeed(): Subject<*>
  fun getLocationStateFeed(): Observable<*>
}
