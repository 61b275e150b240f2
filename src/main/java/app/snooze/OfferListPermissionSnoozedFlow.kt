/*
 * Emits, for every upstream Preferences snapshot, whether the offer list permission prompt is
 * inside its snooze window. The window starts at the stored epoch-millis time and lasts
 * durationMillis.
 */
package app.snooze

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.time.Instant

class OfferListPermissionSnoozedFlow(
    private val durationMillis: Long,
    private val service: SnoozeServiceImpl,
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) =
        this.upstream.collect(
            OfferListPermissionSnoozedCollector(
                durationMillis = durationMillis,
                service = service,
                collector = collector,
            )
        )

    private class OfferListPermissionSnoozedCollector(
        private val durationMillis: Long,
        private val service: SnoozeServiceImpl,
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<Preferences> {
        // For example, a stored time of 5000 and a duration of 1000 yield true until now reaches
        // 6000. With no stored time the elvis yields false, so downstream always receives a value
        // per snapshot.
        override suspend fun emit(value: Preferences) =
            (value[service.offerListPermissionKey]
                ?.let { Instant.ofEpochMilli(it) }
                ?.let { it.plusMillis(durationMillis) }
                ?.isAfter(Instant.now())
                ?: false)
                    .let { collector.emit(it) }
    }
}
