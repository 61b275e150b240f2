/*
 * Finds, in a list of synced passes, the one whose resource path equals the given path.
 */
package app.pass

import app.util.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import app.sync6.SyncedData

class PassFinder(
    private val path: ResourcePath
) : io.reactivex.rxjava3.functions.Function<List<SyncedData<Pass>>, Option<SyncedData<Pass>>> {
    override fun apply(passList: List<SyncedData<Pass>>): Option<SyncedData<Pass>> {
        var found: SyncedData<Pass>? = null
        for (element in passList) {
            if (element.path == path) {
                found = element
                // Stopping here keeps the first match when paths repeat; found stays null if
                // nothing matches.
                break
            }
        }
        return Option.of(found)
    }
}
