package app.database

import fenvevel.SelveVioConfigQuery
import fenvevel.SelveVioLocationQuery
import fenvevel.SelveVioQueries
import fenvevel.ProviderSourcesBatchQuery
import fenvevel.ProviderSourcesQuery
import r6.i_2
import s6.a_2
import s6.b_2
import s6.f_2
import t6.d_2

/**
 * Every query object is built on the same driver passed to the base class.
 */
class SelveVioDatabase(driver: d_2) : i_2(driver), SelveVioQueries {
	val configQueries: ProviderSourcesQuery = ProviderSourcesQuery(driver)
	val locationSourceQueries: ProviderSourcesBatchQuery = ProviderSourcesBatchQuery(driver)
	val providerSourceQueries: SelveVioConfigQuery = SelveVioConfigQuery(driver)
	val walkinTrackingQueries: SelveVioLocationQuery = SelveVioLocationQuery(driver)
	object SelveVioSchema : f_2<b_2.b_3<Unit>> {
		override fun a() {
		}
		// Creates the schema's tables
		override fun c(driver: d_2): b_2.b_3<Unit> {
			// trimMargin strips the indentation up to each '|' before the SQL is used. This table
			// has no key, so nothing here limits it to one row.
			driver.S0(null, """
	        |CREATE TABLE SelveVioConfig(
	        |    fenceRadius INTEGER NOT NULL,
	        |    dwellingTimeMillis INTEGER NOT NULL,
	        |    cooldownMillis INTEGER NOT NULL
	        |)
	        """.trimMargin(), null)
			// id is the primary key, so a second source with the same id is rejected.
			driver.S0(null, """
	        |CREATE TABLE SelveVioLocationSource(
	        |    id TEXT PRIMARY KEY NOT NULL,
	        |    url TEXT NOT NULL
	        |)
	        """.trimMargin(), null)
			// As with location sources, a duplicate id is rejected by the primary key.
			driver.S0(null, """
	        |CREATE TABLE ProviderSources(
	        |    id TEXT PRIMARY KEY NOT NULL,
	        |    url TEXT NOT NULL
	        |)
	        """.trimMargin(), null)
			// There is no key or uniqueness constraint, so duplicate values can be stored.
			driver.S0(null, """
	        |CREATE TABLE WalkinTrackingSource(
	        |    value TEXT NOT NULL
	        |)
	        """.trimMargin(), null)
			return b_2.b_3(Unit)
		}
		// Migration does nothing
		override fun b(
			driver: d_2,
			vararg callbacks: a_2,
		): b_2.b_3<Unit> {
			return b_2.b_3(Unit)
		}
	}
}
