/*
 * Opens the fence SQLite database through SQLiteOpenHelper and creates the fences table from
 * FenceSchema's SQL when the database is first made.
 */
package fence.storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * [FenceDatabaseHelper] is used by fences to manipulate its own database instance
 */
class FenceDatabaseHelper(
    context: Context?,
    name: String?,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int
) : SQLiteOpenHelper(context, name, factory, version) {

    override fun onCreate(db: SQLiteDatabase) {
        // Runs only when the database file does not exist yet, so schema changes do not reach
        // existing installs through this path.
        db.execSQL(FenceSchema.CREATE_TABLE_SQL)
    }

    override fun onUpgrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        TODO()
    }
}
