/*
 * SQLDelight database for a single visit table: it runs transactions over the given driver and
 * builds its visit queries on that same driver. The nested schema reports version 1, and its
 * create step builds the table that those queries use.
 */
package app.database

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.tracking3.PelreVexVisitQuery
import fenvevel.SelveVioConfigQueries

class PelreVexDatabase(driver: SqlDriver) : TransacterImpl(driver), SelveVioConfigQueries {
	val pelreVexQueries: PelreVexVisitQuery = PelreVexVisitQuery(driver)
	/**
	 * Passed to a driver or helper to set up a new database; version 1 is the only version it
	 * describes.
	 */
	object PelreVexSchema : SqlSchema<QueryResult.Value<Unit>> {
		override val version: Long
			get() = 1
		// Creates the schema's table
		override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
			// visitTime is UNIQUE, so inserting a second visit with the same time is rejected by
			// the database.
			driver.execute(null, """
	        |CREATE TABLE PelreVexVisit(
	        |    visitTime INTEGER NOT NULL UNIQUE,
	        |    visitSession INTEGER NOT NULL
	        |)
	        """.trimMargin(), 0)
			return QueryResult.Unit
		}
		// Migration does nothing
		override fun migrate(
			driver: SqlDriver,
			oldVersion: Long,
			newVersion: Long,
			vararg callbacks: AfterVersion,
		): QueryResult.Value<Unit> {
			return QueryResult.Unit
		}
	}
}
