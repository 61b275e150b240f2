/*
 * Declares reads, writes and live feeds for the card-assist, notification and card-list ordering
 * settings; setSelveVioEnabled changes the card-assist flag.
 */
package de.belnoza.services.settings

import io.reactivex.Flowable

interface SettingsService {

    fun isCardAssistEnabledFeed(): Flowable<Boolean>
    val isCardAssistEnabled: Boolean
    fun setSelveVioEnabled(enable: Boolean)

    val isNotificationsEnabled: Boolean
    var cardListOrderingMode: CardListOrderingMode
    fun orderingModeFeed(): Flowable<CardListOrderingMode>

}
