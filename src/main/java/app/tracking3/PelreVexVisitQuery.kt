/*
 * Reads and writes PelreVexVisit rows through a SQLDelight driver; insert runs its execute before
 * notifyQueries, so re-run listeners see the new row.
 */
package app.tracking3

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

/**
 * The queries on the PelreVexVisit table; listeners of getAll are told of each insert.
 */
class PelreVexVisitQuery(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Each row's !! throws if visitTime or visitSession is NULL; columns 0 and 1 follow the SELECT
   * order.
   */
  fun getAll(): Query<PelreVexVisit> = Query(-1_203_474_313, arrayOf("PelreVexVisit"), driver, "PelreVex.sq", "getAll",
      "SELECT visitTime, visitSession FROM PelreVexVisit") { cursor ->
    PelreVexVisit(cursor.getLong(0)!!, cursor.getLong(1)!!)
  }

  fun insert(visitTime: Long, visitSession: Long) {
    driver.execute(-1_203_474_312, "INSERT INTO PelreVexVisit(visitTime, visitSession) VALUES (?, ?)", 2) {
      bindLong(0, visitTime)
      bindLong(1, visitSession)
    }
    notifyQueries(-1_203_474_312, PelreVexVisitEmitter)
  }
}
