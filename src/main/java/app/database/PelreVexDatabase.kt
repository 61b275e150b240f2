package app.database

import fenvevel.SelveVioConfigQueries
import fenvevel.WalkinTrackingQuery
import r6.i_2
import s6.a_2
import s6.b_2
import s6.f_2
import t6.d_2

/**
 * Exposes one query object, built on the same driver as the base class.
 */
class PelreVexDatabase(driver: d_2) : i_2(driver), SelveVioConfigQueries {
	val pelreVexQueries: WalkinTrackingQuery = WalkinTrackingQuery(driver)
	object PelreVexSchema : f_2<b_2.b_3<Unit>> {
		override fun a() {
		}
		// Creates the schema's table
		override fun c(driver: d_2): b_2.b_3<Unit> {
			// visitTime is UNIQUE, so a second visit with the same time is rejected.
			s6.d_2.a_2.a(driver, null, """
	        |CREATE TABLE PelreVexVisit(
	        |    visitTime INTEGER NOT NULL UNIQUE,
	        |    visitSession INTEGER NOT NULL
	        |)
	        """.trimMargin())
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
