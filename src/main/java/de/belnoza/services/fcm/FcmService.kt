/*
 * Publishes the current FCM token as a stream and allows refreshing it.
 */
package de.belnoza.services.fcm

import de.belnoza.common.monads.Optional

import io.reactivex.Flowable

interface FcmService {

    val fcmTokenFeed: Flowable<Optional<FcmToken>>

    fun updateToken()
}
