/*
 * Logs at debug level how many passes a lookup by serial and identifier returned, as an Rx
 * consumer.
 */
package app.pass

import app.sync6.SyncedData
import io.reactivex.functions.Consumer
import timber.log.Timber

class PassFoundLogger(
    private val serial: String,
    private val identifier: String
) : Consumer<List<SyncedData<Pass>>> {
    override fun accept(list: List<SyncedData<Pass>>) {
        Timber.d("PassService: Found ${list.size} passes with serial($serial) and identifier($identifier)")
    }
}
