/*
 * SQLDelight database over one driver that holds a config table, two id-to-url source tables and a
 * walk-in tracking table. Each query object is built from the same driver that the transacter
 * wraps. The nested schema reports version 1 and creates all four tables in one create call.
 */
package app.database

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import fenvevel.SelveVioConfigQuery
import fenvevel.SelveVioLocationQuery
import fenvevel.SelveVioQueries
import fenvevel.ProviderSourcesQuery
import fenvevel.WalkinTrackingQuery

class SelveVioDatabase(driver: SqlDriver) : TransacterImpl(driver), SelveVioQueries {
	val configQueries: SelveVioConfigQuery = SelveVioConfigQuery(driver)
	val locationSourceQueries: SelveVioLocationQuery = SelveVioLocationQuery(driver)
	val providerSourceQueries: ProviderSourcesQuery = ProviderSourcesQuery(driver)
	val walkinTrackingQueries: WalkinTrackingQuery = WalkinTrackingQuery(driver)
	object SelveVioSchema : SqlSchema<QueryResult.Value<Unit>> {
		override val version: Long
			get() = 1
		// Creates the schema's tables
		override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
			// The config table has no key, so it can hold any number of rows; all three columns
			// are required integers.
			driver.execute(null, """
	        |CREATE TABLE SelveVioConfig(
	        |    fenceRadius INTEGER NOT NULL,
	        |    dwellingTimeMillis INTEGER NOT NULL,
	        |    cooldownMillis INTEGER NOT NULL
	        |)
	        """.trimMargin(), 0)
			// Location and provider sources share an id/url shape with id as the primary key, so a
			// second row with the same id is rejected.
			driver.execute(null, """
	        |CREATE TABLE SelveVioLocationSource(
	        |    id TEXT PRIMARY KEY NOT NULL,
	        |    url TEXT NOT NULL
	        |)
	        """.trimMargin(), 0)
			// The four tables have no foreign keys, so the order of these create statements does
			// not matter.
			driver.execute(null, """
	        |CREATE TABLE ProviderSources(
	        |    id TEXT PRIMARY KEY NOT NULL,
	        |    url TEXT NOT NULL
	        |)
	        """.trimMargin(), 0)
			// Holds bare text values with no key or uniqueness, so duplicate values are allowed.
			driver.execute(null, """
	        |CREATE TABLE WalkinTrackingSource(
	        |    value TEXT NOT NULL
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
