/*
 * Maps each upstream Preferences snapshot to whether the card list featured offer is still
 * snoozed. The collector wrapped around downstream reads the dismissal time from the service's key
 * and adds durationMillis.
 */
package app.snooze

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.time.Instant

class CardListFeaturedOfferSnoozedFlow(
    private val durationMillis: Long,
    private val service: SnoozeServiceImpl,
    private val upstream: Flow<Preferences>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) =
        upstream.collect(CardListFeaturedOfferSnoozedCollector(durationMillis, service, collector))

    private class CardListFeaturedOfferSnoozedCollector(
        private val durationMillis: Long,
        private val service: SnoozeServiceImpl,
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            // The time is evaluated on each emission, not on a timer. A snapshot stored at 1000
            // with duration 200 emits true before 1200 and false after, and a missing key emits
            // false.
            collector.emit(
                (value[service.cardListFeaturedOfferKey]
                    ?.let { Instant.ofEpochMilli(it) }
                    ?.let { it.plusMillis(durationMillis) }
                    ?.isAfter(Instant.now()))
                    ?: false
            )
        }
    }
}
