/*
 * Reads, clears and fills the ProviderSources table through the SqlDriver. Each write runs its SQL
 * and then calls notifyQueries with ProviderSourcesEmitter, whose ProviderSources key matches the
 * table that getAll's Query watches, so the listeners of that Query re-run.
 */
package fenvevel

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

/**
 * The queries on the ProviderSources table.
 */
public class ProviderSourcesQuery(
    
    driver: SqlDriver
) : TransacterImpl(driver) {
  public fun getAll(): Query<ProviderSources> = Query(1_337_020_021, arrayOf("ProviderSources"), driver, "SelveVio.sq", "getAll",
      "SELECT id, url FROM ProviderSources") { cursor ->
    ProviderSourcesFactory(cursor.getString(0)!!, cursor.getString(1)!!)
  }

  public fun deleteAll() {
    driver.execute(1_337_020_022, "DELETE FROM ProviderSources", 0)
    notifyQueries(1_337_020_022, ProviderSourcesEmitter)
  }

  public fun insert(id: String, url: String) {
    driver.execute(1_337_020_023, "INSERT INTO ProviderSources(id, url) VALUES (?, ?)", 2) {
      // Bind indexes start at 0 and fill the two placeholders in order.
      bindString(0, id)
      bindString(1, url)
    }
    notifyQueries(1_337_020_023, ProviderSourcesEmitter)
  }
}
