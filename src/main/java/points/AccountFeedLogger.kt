/*
 * Logs a debug line for each emission of the points account feed and ignores the emitted value.
 */
package points

import app.model.PointsAccount
import io.reactivex.rxjava3.functions.Consumer
import logging.Logger
import sync.SyncedData

internal object AccountFeedLogger : Consumer<SyncedData<PointsAccount?>> {
  override fun accept(t: SyncedData<PointsAccount?>) {
    Logger.debug("PointsService: getPointsAccountFeed() -> next")
  }
}
