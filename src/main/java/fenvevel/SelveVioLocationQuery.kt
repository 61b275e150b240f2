/*
 * Reads, clears and inserts SelveVioLocationSource rows of id and url. The getAll method maps each
 * row through SelveVioLocationSourceFactory. Both deleteAll and insert finish with notifyQueries
 * on SelveVioLocationSourceEmitter, whose key is the table getAll's Query watches, so its
 * listeners re-run after every change.
 */
package fenvevel

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

/**
 * The queries on the SelveVioLocationSource table.
 */
public class SelveVioLocationQuery(
    
    driver: SqlDriver
) : TransacterImpl(driver) {
  public fun getAll(): Query<SelveVioLocationSource> = Query(1_337_020_011, arrayOf("SelveVioLocationSource"), driver, "SelveVio.sq", "getAll",
      "SELECT id, url FROM SelveVioLocationSource") { cursor ->
    SelveVioLocationSourceFactory(cursor.getString(0)!!, cursor.getString(1)!!)
  }

  public fun deleteAll() {
    driver.execute(1_337_020_012, "DELETE FROM SelveVioLocationSource", 0)
    notifyQueries(1_337_020_012, SelveVioLocationSourceEmitter)
  }

  public fun insert(id: String, url: String) {
    // Bind indexes start at 0 and fill the two placeholders in order: id, then url.
    driver.execute(1_337_020_013, "INSERT INTO SelveVioLocationSource(id, url) VALUES (?, ?)", 2) {
      bindString(0, id)
      bindString(1, url)
    }
    notifyQueries(1_337_020_013, SelveVioLocationSourceEmitter)
  }
}
