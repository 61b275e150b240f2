/*
 * Exposes the raw featured offer dismissal timestamp as an Option. It shares the key used by
 * CardListFeaturedOfferSnoozedFlow, so it reports the same time that flow compares against, with
 * no duration applied.
 */
package app.snooze

import androidx.datastore.preferences.core.Preferences
import app.util.monad.Option
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FeaturedOfferLastDismissedFlow(
    private val upstream: Flow<Preferences>,
    private val service: SnoozeServiceImpl
) : Flow<Option<Long>> {

    override suspend fun collect(collector: FlowCollector<Option<Long>>) =
        upstream.collect(FeaturedOfferLastDismissedCollector(collector, service))

    private class FeaturedOfferLastDismissedCollector(
        private val collector: FlowCollector<Option<Long>>,
        private val service: SnoozeServiceImpl,
    ) : FlowCollector<Preferences> {
        // Option.of receives null when the key is absent, including after
        // resetCardListFeaturedOfferSnoozed has removed it.
        override suspend fun emit(value: Preferences) =
            collector.emit(
                Option.of(
                    value[service.cardListFeaturedOfferKey]
                )
            )
    }
}
