package de.belnoza.services.settings

import io.reactivex.Observable

interface SettingsService {

    fun isCardAssistEnabledFeed(): Observable<Boolean>
    val isCardAssistEnabled: Boolean
    fun setSelveVioEnabled(enable: Boolean)

    /**
     * This interface offers no way to change the notifications setting.
     */
    val isNotificationsEnabled: Boolean
    var cardListOrderingMode: CardListOrderingMode
    fun orderingModeFeed(): Observable<CardListOrderingMode>

}
