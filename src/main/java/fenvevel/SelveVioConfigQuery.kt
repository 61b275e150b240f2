/*
 * Reads, clears and inserts SelveVioConfig rows through the SqlDriver. The get method maps each
 * row to a SelveVioConfig through SelveVioConfigFactory. Every write is followed by notifyQueries
 * with SelveVioConfigEmitter, whose SelveVioConfig key matches the table that get's Query watches,
 * so live results of get re-run.
 */
package fenvevel

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

/**
 * The queries on the SelveVioConfig table, which holds at most the one stored config row.
 */
public class SelveVioConfigQuery(
    
    driver: SqlDriver
) : TransacterImpl(driver) {
  public fun `get`(): Query<SelveVioConfig> = Query(1_337_020_001, arrayOf("SelveVioConfig"), driver, "SelveVio.sq", "get",
      "SELECT fenceRadius, dwellingTimeMillis, cooldownMillis FROM SelveVioConfig") { cursor ->
    SelveVioConfigFactory(cursor.getLong(0)!!, cursor.getLong(1)!!, cursor.getLong(2)!!)
  }

  public fun deleteAll() {
    driver.execute(1_337_020_002, "DELETE FROM SelveVioConfig", 0)
    notifyQueries(1_337_020_002, SelveVioConfigEmitter)
  }

  /**
   * Adds a row without removing others; calling deleteAll before it leaves a single row.
   */
  public fun insert(fenceRadius: Long, dwellingTimeMillis: Long, cooldownMillis: Long) {
    driver.execute(1_337_020_003, "INSERT INTO SelveVioConfig(fenceRadius, dwellingTimeMillis, cooldownMillis) VALUES (?, ?, ?)", 3) {
      bindLong(0, fenceRadius)
      bindLong(1, dwellingTimeMillis)
      bindLong(2, cooldownMillis)
    }
    notifyQueries(1_337_020_003, SelveVioConfigEmitter)
  }
}
