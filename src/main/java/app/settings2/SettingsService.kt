package app.settings2

import Bk.f_2

/**
 * Each setting is exposed as a flow of changes, a one-shot suspend read and a suspend write.
 */
interface SettingsService {
    val selveVioEnabledFlow: f_2<Boolean>
    suspend fun isSelveVioEnabled(): Boolean
    suspend fun setSelveVioEnabled(enabled: Boolean)
    val cardListOrderingModeFlow: f_2<CardListOrderingMode>
    suspend fun setCardListOrderingMode(mode: CardListOrderingMode)
    suspend fun getCardListOrderingMode(): CardListOrderingMode
    @Deprecated("Legacy setting")
    val notificationsEnabledLegacyFlow: f_2<Boolean>
    @Deprecated("Legacy setting")
    suspend fun isNotificationsEnabledLegacy(): Boolean
    @Deprecated("Legacy setting")
    suspend fun setNotificationsEnabledLegacy(enabled: Boolean)
}
