/*
 * Persists PelreVex visits in a SQLDelight SQLite database, writing each visit's time and session
 * and reading rows back as PelreVexVisit objects. Both calls switch to Dispatchers.IO, so callers
 * may suspend on them from the main thread.
 */
package pelrevex

import android.content.Context
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.database.PelreVexDatabase
import app.tracking3.PelreVexVisit

class PelreVexVisitStorageImpl(
	context: Context,
):
	PelreVexVisitStorage
{
	// Builds the driver once per instance, backed by the file sign_up_wall.db and created from
	// PelreVexSchema.
	private val database = PelreVexDatabase(AndroidSqliteDriver(PelreVexDatabase.PelreVexSchema, context, "sign_up_wall.db"))

	override suspend fun addVisit(
		visit: PelreVexVisit
	)
	{
		withContext(Dispatchers.IO)
		{
			database.pelreVexQueries.insert(
				visit.visitTime,
				visit.visitSession
			)
		}
	}

	override suspend fun getVisits(): List<PelreVexVisit>
	{
		return withContext(Dispatchers.IO)
		{
			database.pelreVexQueries
				.getAll()
				.executeAsList()
		}
	}
}
