/*
 * Declares three star-typed feeds; the device-state feed is a Subject, so callers can also push
 * values into it.
 */
package analytics.global

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.Subject

interface GlobalPropertiesFeeds {
  fun getRecoveryStateFeed(): Observable<*>
  fun getDeviceStateFeed(): Subject<*>
  fun getLocationStateFeed(): Observable<*>
}
