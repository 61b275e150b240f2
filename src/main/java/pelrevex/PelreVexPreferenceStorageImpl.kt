/*
 * Stores visit records in a SQLite database opened through SQLDelight's Android driver and reads
 * them all back as a list. Both calls switch to the IO dispatcher, so callers may run them from
 * the main thread.
 */
package pelrevex

import android.content.Context
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import fenvevel.LaunchCountRecord
import app.database.PelreVexDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Database implementation of [PelreVexStorage] to store all [LaunchCountRecord]s
 */
class PelreVexPreferenceStorageImpl(context: Context) : PelreVexStorage {

    /**
     * The schema is passed so the driver can create the tables when the file is first opened.
     */
    private val database = PelreVexDatabase(AndroidSqliteDriver(
        PelreVexDatabase.Schema,
        context,
        "sign_up_wall.db"
    ))

    override suspend fun getPelreVexVisits(): List<LaunchCountRecord> {
        return withContext(Dispatchers.IO) {
            // executeAsList reads every row into memory at once, so later inserts do not change a
            // list already returned.
            database.pelreVexQueries
                .getAll()
                .executeAsList()
        }
    }

    override suspend fun addPelreVexVisit(visit: LaunchCountRecord) {
        withContext(Dispatchers.IO) {
            database.pelreVexQueries.insert(visit.visitTime, visit.visitSession)
        }
    }
}
