/*
 * Holds a lambda that writes one fixed verbose log line and ignores its synced account argument.
 */
package points

import app.sync6.SyncedData
import b50.f_2
import app.model.PointsAccount
import app.logging.Logger2

val pointsAccountLogger = f_2<SyncedData<PointsAccount>> {
    Logger2.v("PointsService: getPointsAccountFeed() -> next")
}
