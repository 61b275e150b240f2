/*
 * Reads, clears and inserts the single-column values of WalkinTrackingSource. The getAll method
 * returns each value string as it stands, and a null column throws at the !! check. Each write
 * ends with notifyQueries on WalkinTrackingSourceEmitter, whose key is the table getAll's Query
 * watches, so its listeners re-run.
 */
package fenvevel

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

/**
 * The queries on the WalkinTrackingSource table, a plain list of values.
 */
public class WalkinTrackingQuery(
    
    driver: SqlDriver
) : TransacterImpl(driver) {
  public fun getAll(): Query<String> = Query(1_337_020_031, arrayOf("WalkinTrackingSource"), driver, "SelveVio.sq", "getAll",
      "SELECT value FROM WalkinTrackingSource") { cursor ->
    cursor.getString(0)!!
  }

  public fun deleteAll() {
    driver.execute(1_337_020_032, "DELETE FROM WalkinTrackingSource", 0)
    notifyQueries(1_337_020_032, WalkinTrackingSourceEmitter)
  }

  public fun insert(value: String) {
    driver.execute(1_337_020_033, "INSERT INTO WalkinTrackingSource(value) VALUES (?)", 1) {
      bindString(0, value)
    }
    notifyQueries(1_337_020_033, WalkinTrackingSourceEmitter)
  }
}
