/*
 * Declares the snooze operations: each set method records a moment and each flow reports, as data
 * changes, whether that moment still counts as snoozed.
 */
package app.snooze

import app.util.monad.Option
import kotlinx.coroutines.flow.Flow
import java.time.Instant

interface SnoozeService {
    /**
     * The duration is supplied per call rather than stored, so callers may use different windows
     * on the same timestamp.
     */
    fun isCardListFeaturedOfferSnoozed(snoozeDurationMillis: Long): Flow<Boolean>
    suspend fun setCardListFeaturedOfferSnoozed(now: Instant)
    suspend fun resetCardListFeaturedOfferSnoozed()
    fun getFeaturedOfferLastDismissedTime(): Flow<Option<Long>>
    fun isOfferListPermissionSnoozed(snoozeDurationMillis: Long): Flow<Boolean>
    suspend fun setOfferListPermissionSnoozed(now: Instant)
    fun getCardDetailNotificationSnoozedFlow(): Flow<Boolean>
    suspend fun setCardDetailNotificationPermissionSnoozed(now: Instant): Unit
}
