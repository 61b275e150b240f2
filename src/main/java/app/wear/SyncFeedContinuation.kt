/*
 * A suspending invoke pushes the stored items to the data layer through the held connector.
 */
package app.wear

import app.sync.SyncItem

internal class SyncFeedContinuation(private val connector: WearConnector, private val points: List<SyncItem>) {
  suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
    connector.syncToDataLayer(points)
}
