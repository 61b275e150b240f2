/*
 * Opens the fences database at schema version 1 and creates the fences table on first open;
 * opening a database stored at an older version fails in onUpgrade.
 */
package de.belnoza.geosabre.persistence.sqlite

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

private const val DB_NAME = "geo_sabre_db"
private const val DB_VERSION = 1

class SqliteDatabaseHelper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

  override fun onCreate(db: SQLiteDatabase) {
    db.execSQL(SabreFencesTable.TABLE_CREATE)
  }

  override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    // no schema upgrade path exists
    throw NotImplementedError()
  }

}
