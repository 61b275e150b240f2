/*
 * Declares suspending storage that records PelreVex visits and returns them as a list.
 */
package pelrevex

import app.tracking3.PelreVexVisit

interface PelreVexVisitStorage
{
	suspend fun addVisit(visit: PelreVexVisit)
	suspend fun getVisits(): List<PelreVexVisit>
}
