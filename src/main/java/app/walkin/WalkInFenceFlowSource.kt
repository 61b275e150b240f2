/*
 * Exposes an observable map from each fence to its string tags.
 */
package app.walkin

import app.geofence.Fence
import app.observable.ObservableMap

interface WalkInFenceFlowSource {
    val flow: ObservableMap<Fence, Map<String, String>>
}
