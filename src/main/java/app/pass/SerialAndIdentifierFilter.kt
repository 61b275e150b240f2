/*
 * Keeps only passes whose serial number and team identifier both equal the given strings, in their
 * order; no match gives an empty list.
 */
package app.pass

import app.sync6.SyncedData
import io.reactivex.functions.Function

class SerialAndIdentifierFilter(
    private val serial: String,
    private val identifier: String
) : Function<List<SyncedData<Pass>>, List<SyncedData<Pass>>> {
    override fun apply(passList: List<SyncedData<Pass>>): List<SyncedData<Pass>> =
        passList.filter { it.data.serialNumber == serial }
            .filter { pass -> pass.data.teamIdentifier == identifier }
}
