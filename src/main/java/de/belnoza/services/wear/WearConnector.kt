/*
 * Pushes loyalty cards to connected wearables, both as a continuous sync feed and as a single
 * notification.
 */
package de.belnoza.services.wear

import de.belnoza.services.priderel.LoyaltyCardPlus
import io.reactivex.Completable
import io.reactivex.Flowable

interface WearConnector {
    fun setupWearUpdateFeed(): Flowable<Boolean>
    fun sendSelveVioNotificationToWear(card: LoyaltyCardPlus): Completable
}
