/*
 * Holds a lambda that logs the received statement's balance count, which prints as null when data
 * or balances is null.
 */
package points

import app.sync6.SyncedData
import b50.f_2
import app.model.PointsAccountStatement
import app.logging.Logger2

val statementLogger = f_2<SyncedData<PointsAccountStatement>> {
    Logger2.v("PointsService: getPointsAccountStatementFeed() -> next: ${it.data?.balances?.size} balances")
}
