package de.belnoza.services.settings

import unnamed.bak

interface SettingsService {

    fun isCardAssistEnabledFeed(): bak<Boolean>
    val isCardAssistEnabled: Boolean
    fun setSelveVioEnabled(enable: Boolean)

    /**
     * This interface offers no way to change the notifications setting.
     */
    val isNotificationsEnabled: Boolean
    var cardListOrderingMode: CardListOrderingMode
    fun orderingModeFeed(): bak<CardListOrderingMode>

}
