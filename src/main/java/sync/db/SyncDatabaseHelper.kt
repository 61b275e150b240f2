/*
 * Creates the local sync database when it is first opened and fills its single table with
 * bootstrap entries. onCreate builds the schema from SyncSchema, reads every entry, then inserts
 * them through one reused compiled statement. Schema upgrades are not supported.
 */
package sync.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import logging.Logger
import sync.store.BootstrapSource

class SyncDatabaseHelper(
  context: Context,
  val bootstrapDataProvider: BootstrapSource
) : SQLiteOpenHelper(context, "sync_db", null, 1) {

  override fun onCreate(db: SQLiteDatabase) {
    // create the table
    db.execSQL(SyncSchema.CREATE_TABLE_SQL)

    // read all bootstrap entries
    val time = System.currentTimeMillis()
    val assetEntries = bootstrapDataProvider.readEntries()
    Logger.debug("Sync/DatabaseHelper: onCreate db read resources after ${System.currentTimeMillis() - time} ms")

    // get a statement
    db.compileStatement(SyncSchema.INSERT_SQL).use { insertStatement ->

    // insert each entry
    assetEntries.forEach { (resource, signature) ->
      val hash = resource.hashCode().toLong()
      // Bind positions follow the column order in INSERT_SQL; deleted is 0 and both hash columns
      // get the resource's hashCode.
      insertStatement.run {
        clearBindings()
        bindString(1, resource.id.collection)
        bindString(2, resource.id.id)
        bindString(3, resource.content.contentType)
        bindBlob(4, resource.content.data)
        bindLong(5, 0L)
        bindLong(6, hash)
        bindLong(7, hash)
        bindString(8, signature)
        execute()
      }
    }
    }
    Logger.debug("Sync/DatabaseHelper: onCreate db done after ${System.currentTimeMillis() - time} ms")
  }

  /**
   * Only reached if the database version passed to the constructor is raised above 1.
   */
  override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int): Unit =
    throw NotImplementedError()
}
