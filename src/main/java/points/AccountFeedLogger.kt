package points

import app.model.PointsAccount
import Fk.f_2
import logging.Logger
import sync.SyncedData

/**
 * Side effect only: logs each account emission without reading or changing it.
 */
internal object AccountFeedLogger : f_2<SyncedData<PointsAccount>> {
  override fun accept(t: SyncedData<PointsAccount>) {
    Logger.debug("PointsService: getPointsAccountFeed() -> next")
  }
}
