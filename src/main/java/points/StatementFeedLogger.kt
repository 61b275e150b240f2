/*
 * Logs each statement emission with its balance count, which prints as null when the statement or
 * its balances are missing.
 */
package points

import app.model.PointsAccountStatement
import io.reactivex.rxjava3.functions.Consumer
import logging.Logger
import sync.SyncedData

internal object StatementFeedLogger : Consumer<SyncedData<PointsAccountStatement?>> {
  override fun accept(t: SyncedData<PointsAccountStatement?>) {
    val balanceCount = t.data?.balances?.size
    Logger.debug("PointsService: getPointsAccountStatementFeed() -> next: $balanceCount balances")
  }
}
