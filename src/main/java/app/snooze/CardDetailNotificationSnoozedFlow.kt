/*
 * Turns each Preferences snapshot from the upstream flow into one Boolean saying whether the card
 * detail notification request is snoozed. collect wraps the downstream collector in a private
 * collector that reads the timestamp under the key held by SnoozeServiceImpl, so every upstream
 * emission yields exactly one value.
 */
package app.snooze

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.time.Instant

class CardDetailNotificationSnoozedFlow(
    private val service: SnoozeServiceImpl,
    private val upstream: Flow<Preferences>,
    private val timeoutMillis: Long = -1,
) : Flow<Boolean> {
    /**
     * Each collect call builds a fresh wrapper, so separate collectors share no state.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        this.upstream.collect(
            CardDetailNotificationSnoozedCollector(
                timeoutMillis = timeoutMillis,
                service = service,
                collector = collector,
            )
        )

    private class CardDetailNotificationSnoozedCollector(
        private val timeoutMillis: Long,
        private val service: SnoozeServiceImpl,
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) =
            collector.emit(when (timeoutMillis) {
                // -1 means no expiry: snoozed as soon as a timestamp is stored
                -1L -> value.contains(service.cardDetailNotificationKey)
                else -> {
                    (value[service.cardDetailNotificationKey]
                        ?.let { Instant.ofEpochMilli(it) })
                        ?.let { it.plusMillis(timeoutMillis) }
                        ?.isAfter(Instant.now())
                        ?: false
                }
            })
    }
}
