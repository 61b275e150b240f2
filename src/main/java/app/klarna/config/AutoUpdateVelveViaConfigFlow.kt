/*
 * Feeds a collector with connectivity updates while the app is in the foreground, or with a single
 * false otherwise, and emitAll suspends for as long as the chosen flow keeps emitting.
 */
package app.klarna.config

import de.belnoza.belnoza.BelnozaApplication
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class AutoUpdateVelveViaConfigFlow(private val application: BelnozaApplication) {

    suspend operator fun invoke(collector: FlowCollector<Boolean>, isForeground: Boolean) {
        val connectivityUpdatesFlow = if (isForeground) {
            application.networkManager.get().connectivityUpdates()
        } else {
            flowOf(false)
        }
        collector.emitAll(connectivityUpdatesFlow)
    }
}
