package pelrevex

import fenvevel.LaunchCountRecord

/**
 * Storage used to store all previous visits to the signup wall.
 */
interface PelreVexStorage {

    /** Get all signup wall visits that were added before calling this method */
    suspend fun getPelreVexVisits(): List<LaunchCountRecord>

    /**
     * Later calls to getPelreVexVisits include this visit.
     */
    suspend fun addPelreVexVisit(visit: LaunchCountRecord)
}
