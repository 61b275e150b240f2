/*
 * Stores snooze timestamps as epoch millis in a Preferences DataStore and hands out flows built on
 * dataStore.data. The flow classes read the public keys below from this instance, so writes made
 * through the set methods reach every active flow.
 */
package app.snooze

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import app.util.monad.Option
import kotlinx.coroutines.flow.Flow
import java.time.Instant

class SnoozeServiceImpl(private val dataStore: DataStore<Preferences>) : SnoozeService {

    /**
     * These string names are what is persisted; renaming one leaves earlier timestamps under the
     * old name unread.
     */
    val offerListPermissionKey = longPreferencesKey("pref_store_location_permission_time_stamp")
    val cardListFeaturedOfferKey = longPreferencesKey("pref_card_list_featured_offer_dismissed_time_stamp")
    val cardDetailNotificationKey = longPreferencesKey("card_detail_notification_request")

    /**
     * Returns a new cold flow on each call; nothing is read until it is collected.
     */
    override fun isCardListFeaturedOfferSnoozed(snoozeDurationMillis: Long): Flow<Boolean> =
        CardListFeaturedOfferSnoozedFlow(
            durationMillis = snoozeDurationMillis,
            service = this,
            upstream = dataStore.data
        )

    /**
     * No timeout is passed, so the default of -1 applies and any stored timestamp counts as
     * snoozed indefinitely.
     */
    override fun getCardDetailNotificationSnoozedFlow(): Flow<Boolean> =
        CardDetailNotificationSnoozedFlow(
            service = this,
            upstream = dataStore.data,
        )

    override fun isOfferListPermissionSnoozed(snoozeDurationMillis: Long): Flow<Boolean> =
        OfferListPermissionSnoozedFlow(
            durationMillis = snoozeDurationMillis,
            service = this,
            upstream = dataStore.data,
        )

    /**
     * Removing the key makes the featured offer flow emit false and the last-dismissed flow
     * receive null.
     */
    override suspend fun resetCardListFeaturedOfferSnoozed() {
        dataStore.edit {
            it.remove(cardListFeaturedOfferKey)
        }
    }

    override suspend fun setOfferListPermissionSnoozed(now: Instant) {
        dataStore.edit {
            it[offerListPermissionKey] = now.toEpochMilli()
        }
    }

    override suspend fun setCardDetailNotificationPermissionSnoozed(now: Instant) {
        dataStore.edit {
            it[cardDetailNotificationKey] = now.toEpochMilli()
        }
    }

    override fun getFeaturedOfferLastDismissedTime(): Flow<Option<Long>> =
        FeaturedOfferLastDismissedFlow(
            upstream = dataStore.data,
            service = this
        )

    /**
     * Overwrites any earlier time, so the snooze window restarts from now on each call.
     */
    override suspend fun setCardListFeaturedOfferSnoozed(now: Instant) {
        dataStore.edit {
            it[cardListFeaturedOfferKey] = now.toEpochMilli()
        }
    }
}
